/*
 * Process-wide Room database for CrashRecord rows, built lazily on the first getInstance call and
 * shared afterwards. Callers reach the DAO through records() or getCrashDao(); both return the
 * same generated DAO.
 */
package com.garvabex.crashreporter.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * On-device store of undelivered events. The senders write to it from whatever thread they run on,
 * including the main thread.
 */
@Database(entities = {CrashRecord.class}, version = 1, exportSchema = false)
public abstract class CrashStore extends RoomDatabase
{
    private static volatile CrashStore instance;

    public static CrashStore getInstance(Context context)
    {
        // Double-checked locking: the volatile field lets later callers skip the lock, and the
        // second null check inside stops two threads from each building a database.
        if (instance == null) {
            synchronized (CrashStore.class) {
                if (instance == null) {
                    // Only the application context is kept, so the singleton holds no activity,
                    // and the context passed on later calls is ignored; allowMainThreadQueries
                    // lets the DAO run on the main thread.
                    instance = Room.databaseBuilder(context.getApplicationContext(), CrashStore.class, "crash_store.db")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract CrashDao getCrashDao();

    public CrashDao records()
    {
        return getCrashDao();
    }
}
