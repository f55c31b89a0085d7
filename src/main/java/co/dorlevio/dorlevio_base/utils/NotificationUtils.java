/*
 * Wraps NotificationManager. Construction registers the app's low-importance channel on Android O
 * and later, and every post and cancel then goes through the same manager with that channel id.
 */
package co.dorlevio.dorlevio_base.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

/**
 * Posts and cancels the app's notifications, on its own channel from Android O.
 */
public class NotificationUtils {

    public static final String CHANNEL_ID = "dorlevio_default";
    private static final String CHANNEL_NAME = "General";

    private final Context context;
    private final NotificationManager manager;

    public NotificationUtils(Context context) {
        this.context = context;
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Creating a channel that already exists leaves it
        // unchanged, so each construction still ends with a single channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_LOW));
        }
    }

    /**
     * Posts a notification that shows the given views; contentIntent, if any, runs on a tap
     * outside the views' own click targets.
     */
    public void showNotification(int id, int smallIcon, RemoteViews content,
                                 PendingIntent contentIntent, boolean ongoing) {
        // Below O the builder ignores the channel id.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setCustomContentView(content)
                .setContentIntent(contentIntent)
                .setOngoing(ongoing);
        // Posting again with the same id replaces the earlier notification, and cancelNotification
        // removes it by that id.
        manager.notify(id, builder.build());
    }

    public void cancelNotification(int id) {
        manager.cancel(id);
    }
}
