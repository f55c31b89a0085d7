/*
 * Static getters and setters over one private preferences file; each switch reads false until it
 * is first set.
 */
package co.dorlevio.browser.settings;

import android.content.Context;
import android.content.SharedPreferences;

import co.dorlevio.dorlevio_base.DorlevioBaseApplication;

/**
 * The browser's switches (incognito and dark mode), kept in shared preferences so they hold
 * across launches.
 */
public class BrowserSettings {

    private static final String PREFS_NAME = "browser_settings";
    private static final String KEY_INCOGNITO = "incognito";
    private static final String KEY_DARK_MODE = "dark_mode";

    private static SharedPreferences prefs() {
        // Looks the preferences up on every call through the application instance, so it needs
        // Application.onCreate to have run; before that, getContext() returns null.
        return DorlevioBaseApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isIncognito() {
        return prefs().getBoolean(KEY_INCOGNITO, false);
    }

    public static void setIncognito(boolean incognito) {
        // apply() writes to disk in the background but updates the in-memory value at once, so a
        // following isIncognito() already sees the new value.
        prefs().edit().putBoolean(KEY_INCOGNITO, incognito).apply();
    }

    public static boolean isDarkMode() {
        return prefs().getBoolean(KEY_DARK_MODE, false);
    }

    public static void setDarkMode(boolean darkMode) {
        prefs().edit().putBoolean(KEY_DARK_MODE, darkMode).apply();
    }
}
