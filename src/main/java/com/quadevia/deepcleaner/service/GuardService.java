/*
 * Hands out an empty IGuardConnection stub so there is a binder to bind to; the binding itself
 * links the two services, since no method is ever called. onStartCommand puts the service in the
 * foreground and returns START_STICKY so the system restarts it.
 */
package com.quadevia.deepcleaner.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.guard.ipc.IGuardConnection;

/**
 * The guard peer of ZenService: a foreground service in its own process that ZenService binds
 * through IGuardConnection, and starts again when that process dies.
 */
public class GuardService extends Service {

    private final IGuardConnection.Stub binder = new IGuardConnection.Stub() {
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(ForegroundNotification.ID, ForegroundNotification.build(this));
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
