/*
 * Room access to crash_record rows: it inserts one row, reads every row, and deletes by timestamp,
 * so all rows that share that timestamp are removed together.
 */
package com.garvabex.crashreporter.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface CrashDao
{
    @Insert
    void insert(CrashRecord record);

    @Query("SELECT * FROM crash_record")
    List<CrashRecord> getAll();

    @Query("DELETE FROM crash_record WHERE timestamp = :timestamp")
    void remove(String timestamp);
}
