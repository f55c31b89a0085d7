/*
 * Keeps a single GameBoostDatabase for the process. It is built lazily on first request and
 * rebuilt only when the caller's application context differs from the one it was built with.
 */
package co.dorlevio.dorlevio_base.db.game_boost;

import android.content.Context;

import androidx.room.Room;

/**
 * Holds the one game-boost database of the process.
 */
public class GameBoostDatabaseProvider {

    private static final String DATABASE_NAME = "game_boost.db";

    /**
     * Created when the class loads, so getInstance needs no lock.
     */
    private static final GameBoostDatabaseProvider INSTANCE = new GameBoostDatabaseProvider();

    private GameBoostDatabase database;
    private Context appContext;

    public static GameBoostDatabaseProvider getInstance() {
        return INSTANCE;
    }

    /**
     * synchronized, so two threads asking at once cannot each build a database.
     */
    public synchronized GameBoostDatabase getDatabase(Context context) {
        // One database per application (a new application, as in tests, gets its own).
        if (database == null || appContext != context.getApplicationContext()) {
            appContext = context.getApplicationContext();
            // Building does not open the file; Room opens it on the first query.
            database = Room.databaseBuilder(appContext,
                    GameBoostDatabase.class, DATABASE_NAME).build();
        }
        return database;
    }
}
