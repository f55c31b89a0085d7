/*
 * Reads the client id and creates it on first use under a class-wide lock, so concurrent first
 * calls from any instance agree on one value.
 */
package com.garvabex.analytics.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A random id made on first use and kept in the SDK's preferences, so it stays the same for the
 * install.
 */
public class ClientIdProvider
{
    private static final String PREFS_FILE = "analyticer.xml";
    private static final String CLIENT_ID_KEY = "client_id";

    private final Context context;

    public ClientIdProvider(Context context)
    {
        this.context = context;
    }

    public UUID getClientId()
    {
        synchronized (ClientIdProvider.class) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
            String id = prefs.getString(CLIENT_ID_KEY, null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                // commit writes synchronously, so the id is on disk before it is returned and a
                // restart sees the same value.
                prefs.edit().putString(CLIENT_ID_KEY, id).commit();
            }
            // A stored value that is not a UUID string makes fromString throw
            // IllegalArgumentException.
            return UUID.fromString(id);
        }
    }
}
