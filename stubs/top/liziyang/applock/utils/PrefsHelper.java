// Stand-in for top.liziyang.applock.utils.PrefsHelper of the unpublished app-lock module: its
// SharedPreferences store (the app keeps its app-lock flags and LAST_*_TIME keys there).
package top.liziyang.applock.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    private static final String PREFS = "app_lock_prefs";

    private static final PrefsHelper instance = new PrefsHelper();

    private SharedPreferences prefs;

    private PrefsHelper() {
    }

    public static PrefsHelper getInstance() {
        return instance;
    }

    public void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void put(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }
}
