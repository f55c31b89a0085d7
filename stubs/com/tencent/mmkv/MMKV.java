// Stand-in for Tencent MMKV (com.tencent:mmkv): the published library is only native Android code, which
// cannot load here. initialize opens one SharedPreferences file of the application, and defaultMMKV reads and
// writes booleans and longs there, so values persist across restarts of the app.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    private static final String FILE_NAME = "mmkv.default";

    private static volatile MMKV defaultInstance;

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Opens the store in the given context's application and returns the name of its preferences file. */
    public static String initialize(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        defaultInstance = new MMKV(app.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE));
        // Returns the preferences file name, where the library's initialize returns the path of
        // its root directory.
        return FILE_NAME;
    }

    public static MMKV defaultMMKV() {
        if (defaultInstance == null) {
            throw new IllegalStateException("MMKV.initialize has not been called");
        }
        return defaultInstance;
    }

    public boolean encode(String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return prefs.edit().putLong(key, value).commit();
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public long decodeLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }
}
