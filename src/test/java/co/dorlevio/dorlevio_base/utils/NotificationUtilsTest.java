/*
 * Checks, through Robolectric's shadow NotificationManager, that NotificationUtils posts a
 * notification on its own channel and can remove it again. The shadow keeps posted notifications
 * by id, so the test reads back what showNotification posted and counts what is left after
 * cancelNotification.
 */
package co.dorlevio.dorlevio_base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.RemoteViews;

import com.quadevia.deepcleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager manager =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void showPostsAnOngoingNotificationOnTheAppsChannelAndCancelRemovesIt() {
        NotificationUtils utils = new NotificationUtils(context);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.layout_common_empty);

        // The final true is what the ongoing-flag check below depends on. The id 868 is used again
        // by the lookup and by the cancel, so all three must change together.
        utils.showNotification(868, android.R.drawable.ic_dialog_info, views, null, true);

        // The channel must exist by the time a notification has been posted.
        assertNotNull(manager.getNotificationChannel(NotificationUtils.CHANNEL_ID));
        Notification posted = shadowOf(manager).getNotification(868);
        assertEquals(NotificationUtils.CHANNEL_ID, posted.getChannelId());
        assertTrue((posted.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        utils.cancelNotification(868);
        // A size of zero means the shadow manager holds no notification at all, not only none
        // under id 868.
        assertEquals(0, shadowOf(manager).size());
    }
}
