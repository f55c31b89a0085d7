// Stand-in for top.liziyang.applock.AppLockManager of the unpublished app-lock module: a SQLite
// table of the packages the app registers for locking, and the flag that the first registration
// pass has finished.
package top.liziyang.applock;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import top.liziyang.applock.db.package_locked.LockedPackage;

public class AppLockManager {

    private static final String DB_NAME = "app_lock.db";
    private static final String TABLE = "locked_package";
    private static final String COLUMN_PACKAGE = "package_name";
    private static final String PREFS = "app_lock_manager";
    private static final String KEY_INITIALIZED = "initialized";

    private static AppLockManager instance;

    private final Application application;
    private final SQLiteOpenHelper helper;

    private AppLockManager(Application application) {
        this.application = application;
        this.helper = new SQLiteOpenHelper(application, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + COLUMN_PACKAGE + " TEXT NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized AppLockManager getInstance(Application application) {
        // One store per Application (a new Application, as in each Robolectric test, opens its own).
        if (instance == null || instance.application != application) {
            instance = new AppLockManager(application);
        }
        return instance;
    }

    public List<LockedPackage> getLockedPackages() {
        List<LockedPackage> packages = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{COLUMN_PACKAGE},
                null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                packages.add(new LockedPackage(cursor.getString(0)));
            }
        }
        return packages;
    }

    public void insert(LockedPackage lockedPackage) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_PACKAGE, lockedPackage.getPackageName());
        helper.getWritableDatabase().insertOrThrow(TABLE, null, values);
    }

    public void finishInitialization() {
        application.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_INITIALIZED, true).apply();
    }
}
