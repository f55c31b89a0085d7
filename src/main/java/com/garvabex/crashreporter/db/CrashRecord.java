/*
 * Room entity for one crash_record row, built from its event name, payload and timestamp, with the
 * row id assigned by the database.
 */
package com.garvabex.crashreporter.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * An event that could not be delivered, kept until RetryReporter sends it.
 */
@Entity(tableName = "crash_record")
public class CrashRecord
{
    /**
     * The constructor leaves this at 0, and with autoGenerate Room treats 0 as unset and assigns
     * the next id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;

    @ColumnInfo(name = "event_name")
    public String eventName;

    public String data;

    /**
     * This value, not id, is what CrashDao.remove matches on when a record is deleted.
     */
    public long timestamp;

    public CrashRecord(String eventName, String data, long timestamp)
    {
        this.eventName = eventName;
        this.data = data;
        this.timestamp = timestamp;
    }
}
