/*
 * Holds no state beyond its constants: each updateNotification call rebuilds the whole
 * notification from the list's size alone, so callers must pass the complete current list, not
 * just what changed.
 */
package com.quadevia.deepcleaner.clear_notify;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import co.dorlevio.dorlevio_base.db.hidden_notifications.HiddenNotification;

import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.clear_notify.activity.ClearNotificationsActivity;

import java.util.List;

/**
 * Eager singleton that keeps the one summary notification of the hidden notifications: how many
 * are hidden, opening the cleaner on a tap. With none hidden the summary is removed.
 */
public class ClearNotificationHelper {

    /**
     * Differs from ForegroundNotification's 869, so this summary and the service notification
     * never replace each other.
     */
    private static final int NOTIFICATION_ID = 870;

    private static final String CHANNEL_ID = "notification_cleaner";

    private static final ClearNotificationHelper instance = new ClearNotificationHelper();

    private ClearNotificationHelper() {
    }

    public static ClearNotificationHelper getInstance() {
        return instance;
    }

    /**
     * Posts the summary for the given list under id 870, replacing the earlier one.
     */
    public void updateNotification(Context context, List<HiddenNotification> notifications) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // An empty list cancels the summary instead of posting a count of zero; a null list throws
        // here.
        if (notifications.isEmpty()) {
            manager.cancel(NOTIFICATION_ID);
            return;
        }
        // Channels exist only from Android O; creating an existing channel again keeps its
        // importance and only refreshes its name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notify_channel_name), NotificationManager.IMPORTANCE_LOW));
        }
        Intent intent = new Intent(context, ClearNotificationsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every post instead
        // of piling up new ones.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // setAutoCancel removes the summary once the user taps it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_notification_logo)
                .setContentTitle(context.getString(R.string.notify_summary_title, notifications.size()))
                .setContentText(context.getString(R.string.notify_summary_text))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
