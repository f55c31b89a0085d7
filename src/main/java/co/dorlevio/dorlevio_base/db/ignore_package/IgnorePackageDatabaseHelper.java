/*
 * Keeps one IgnorePackageDatabase per process. It is built lazily and rebuilt when the application
 * context changes or the held database is no longer open.
 */
package co.dorlevio.dorlevio_base.db.ignore_package;

import android.content.Context;

import androidx.room.Room;

/**
 * Holds the one ignore-list database of the process. A closed database is replaced by a new one:
 * Room reopens a closed database for queries, but its compiled inserts stay on the closed connection.
 */
public class IgnorePackageDatabaseHelper {

    private static final String DATABASE_NAME = "ignore_package.db";

    /**
     * Created when the class loads, so getInstance needs no lock.
     */
    private static final IgnorePackageDatabaseHelper INSTANCE = new IgnorePackageDatabaseHelper();

    private IgnorePackageDatabase database;
    private Context appContext;

    public static IgnorePackageDatabaseHelper getInstance() {
        return INSTANCE;
    }

    /**
     * synchronized, so the isOpen check and the rebuild happen under one lock and two callers
     * never both replace the database.
     */
    public synchronized IgnorePackageDatabase getDatabase(Context context) {
        // One database per application (a new application, as in tests, gets its own).
        if (database == null || !database.isOpen() || appContext != context.getApplicationContext()) {
            appContext = context.getApplicationContext();
            // The database being replaced is not closed here; its reference is simply dropped.
            database = Room.databaseBuilder(appContext,
                    IgnorePackageDatabase.class, DATABASE_NAME).build();
        }
        return database;
    }
}
