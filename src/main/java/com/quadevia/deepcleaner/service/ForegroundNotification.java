/*
 * Package-private factory shared by both foreground services so they post the same notification
 * under one id. On Android O and later it first makes sure the minimum-importance channel exists,
 * then returns an ongoing, minimum-priority notification.
 */
package com.quadevia.deepcleaner.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.quadevia.deepcleaner.R;

/**
 * The quiet notification that ZenService and GuardService run in the foreground with.
 */
final class ForegroundNotification {

    /**
     * Both services pass this id to startForeground; it differs from the summary's 870, so neither
     * notification replaces the other.
     */
    static final int ID = 869;

    private static final String CHANNEL_ID = "zen_service";

    private ForegroundNotification() {
    }

    static Notification build(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.service_channel_name), NotificationManager.IMPORTANCE_MIN));
        }
        // setPriority only matters below Android O, where channels do not exist; from O onwards
        // the channel's IMPORTANCE_MIN decides how quiet it is.
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_notification_logo)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.service_running))
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setOngoing(true)
                .build();
    }
}
