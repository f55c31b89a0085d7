package co.dorlevio.dorlevio_base.db.hidden_notifications;

import android.content.Context;

import androidx.room.Room;

/**
 * Holds the one hidden-notification database of the process.
 */
public class HiddenNotificationDatabaseHelper {

    private static final String DATABASE_NAME = "hidden_notification.db";

    /**
     * Created when the class loads, so getInstance needs no lock.
     */
    private static final HiddenNotificationDatabaseHelper INSTANCE = new HiddenNotificationDatabaseHelper();

    private HiddenNotificationDatabase database;
    private Context appContext;

    public static HiddenNotificationDatabaseHelper getInstance() {
        return INSTANCE;
    }

    /**
     * synchronized, so concurrent first calls build one database, not two.
     */
    public synchronized HiddenNotificationDatabase getDatabase(Context context) {
        // One database per application (a new application, as in tests, gets its own).
        if (database == null || appContext != context.getApplicationContext()) {
            // Keeps the application context rather than the caller's context, so the database
            // never holds on to an activity.
            appContext = context.getApplicationContext();
            database = Room.databaseBuilder(appContext,
                    HiddenNotificationDatabase.class, DATABASE_NAME).build();
        }
        return database;
    }
}
