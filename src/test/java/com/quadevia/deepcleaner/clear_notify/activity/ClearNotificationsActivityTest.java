/*
 * Drives the notification-cleaning flow under Robolectric: a NotificationCleanService instance
 * receives posted notifications, and ClearNotificationsActivity lists what the service stored in
 * the hidden-notification table. setUp puts one package on the ignore table, posts three
 * notifications, and waits for the two stored rows and the two listed titles, so each test starts
 * from that known state. Database calls go through off because Room rejects the main thread. await
 * pumps the main looper while background work finishes. The list and row helpers force a layout so
 * the RecyclerView has child views to read.
 */
package com.quadevia.deepcleaner.clear_notify.activity;

import static com.quadevia.deepcleaner.clear_notify.activity.ClearNotificationsIgnoreActivityTest.await;
import static com.quadevia.deepcleaner.clear_notify.activity.ClearNotificationsIgnoreActivityTest.off;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.RecyclerView;

import co.dorlevio.dorlevio_base.db.hidden_notifications.HiddenNotification;
import co.dorlevio.dorlevio_base.db.hidden_notifications.HiddenNotificationDao;
import co.dorlevio.dorlevio_base.db.hidden_notifications.HiddenNotificationDatabase;
import co.dorlevio.dorlevio_base.db.ignore_package.IgnorePackageDatabase;
import co.dorlevio.dorlevio_base.db.ignore_package.IgnoredPackage;

import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.boost.CompleteActivity;
import com.quadevia.deepcleaner.clear_notify.NotificationCleanService;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class ClearNotificationsActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Reads the hidden-notification table directly, so the tests can count what the service stored
     * without going through the screen.
     */
    private final HiddenNotificationDao dao = HiddenNotificationDatabase.getInstance().getDatabase(context).getDao();
    private ServiceController<NotificationCleanService> service;
    private ActivityController<ClearNotificationsActivity> screen;

    @Before
    public void setUp() throws Exception {
        // Inserted before any notification is posted, so the ignore entry is already there when
        // the service handles the first one.
        off(() -> {
            IgnorePackageDatabase.getInstance().getDatabase(context).getDao().insert(new IgnoredPackage("com.example.ignored"));
            return null;
        });
        service = Robolectric.buildService(NotificationCleanService.class).create();
        // one worker: once the two rows are stored, the ignored app's notification was looked at
        post(1, "com.example.ignored", "Chat");
        post(2, "com.example.a", "Sale");
        post(3, "com.example.b", "News");
        // Waits on the table, not the screen, because the screen is only built after this; two
        // rows means packages a and b, with the ignored one skipped.
        await(() -> off(() -> dao.getAll().size()) == 2);
        screen = Robolectric.buildActivity(ClearNotificationsActivity.class).setup();
        // setup() takes the activity through create to resume, but the rows load in the
        // background, so the titles are polled until both appear.
        await(() -> titles().size() == 2);
    }

    @After
    public void tearDown() {
        screen.destroy();
        service.destroy();
        RxJavaPlugins.reset();
    }

    @Test
    public void notificationsOfAppsNotIgnoredAreHiddenAndListedAsTheyArrive() throws Exception {
        // getActiveNotifications reads the shadow's list that post fills; only the ignored app's
        // entry is left, so the service removed the other two.
        StatusBarNotification[] shown = service.get().getActiveNotifications();
        assertEquals(1, shown.length);
        assertEquals("com.example.ignored", shown[0].getPackageName());
        List<String> titles = titles();
        // Sorted because the two setUp notifications may be listed in either order; only the
        // placement of a later arrival is checked below.
        Collections.sort(titles);
        assertEquals(Arrays.asList("News", "Sale"), titles);

        post(4, "com.example.c", "Ride");
        await(() -> titles().size() == 3);
        // A notification posted while the screen is open goes to the top of the list, position 0.
        assertEquals("Ride", titles().get(0));
        // The header count uses the notifications_count format string, here with 3 after Ride
        // joined News and Sale.
        assertEquals(context.getString(R.string.notifications_count, 3),
                ((TextView) screen.get().findViewById(R.id.text_header_notifications_count)).getText().toString());
    }

    @Test
    public void clearRemovesTheTickedOnesAndReportsTheirCount() throws Exception {
        post(4, "com.example.c", "Ride");
        await(() -> titles().size() == 3);
        // Clicks the checkbox in the News row; after this, clear reports 2 and leaves only News in
        // the table and in the list, so Ride and Sale are the rows removed.
        row("News").findViewById(R.id.check_item_selected).performClick();
        screen.get().findViewById(R.id.button_clear).performClick();

        // Clear opens CompleteActivity with type 1 and result_value 2, the number of rows removed
        // out of three.
        Intent result = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(CompleteActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(1, result.getIntExtra("type", 0));
        assertEquals(2, result.getIntExtra("result_value", 0));
        // Deletion runs in the background, so the table is polled until only one row is left.
        await(() -> off(() -> dao.getAll().size()) == 1);
        assertEquals("News", off(() -> dao.getAll().get(0).getTitle()));
        assertEquals(Collections.singletonList("News"), titles());
        // The first notification held by the shadow NotificationManager carries a summary title
        // formatted with the one remaining hidden notification.
        Notification summary = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals(context.getString(R.string.notify_summary_title, 1),
                summary.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void theLoadedRowsReachTheListOnTheMainThreadOnly() throws Exception {
        // Collects the io work instead of running it, so the load can be run later on a thread the
        // test chooses.
        List<Runnable> io = new ArrayList<>();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.from(io::add));
        ActivityController<ClearNotificationsActivity> other = Robolectric.buildActivity(ClearNotificationsActivity.class).setup();
        // Runs the queued load on a separate thread through off; its result must come back through
        // the main looper.
        off(Executors.callable(() -> io.forEach(Runnable::run)));
        // notifications is still empty because delivery waits on the main looper.
        assertTrue(other.get().notifications.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // Two entries: the ones stored during setUp.
        assertEquals(2, other.get().notifications.size());
        other.destroy();
    }

    private void post(int id, String packageName, String title) {
        post(service.get(), id, packageName, title);
    }

    /**
     * Delivers a notification the way the system would: first listed as active, then announced
     * through onNotificationPosted, so the service sees it in both places; the text is the title
     * followed by " text".
     */
    static void post(NotificationCleanService service, int id, String packageName, String title) {
        Notification notification = new NotificationCompat.Builder(service, "test")
                .setSmallIcon(R.mipmap.ic_notification_logo)
                .setContentTitle(title)
                .setContentText(title + " text")
                .build();
        // Tag is null and the uid is 10000 + id, for example 10002 for id 2; the post time is now.
        StatusBarNotification sbn = new StatusBarNotification(packageName, packageName, id, null, 10000 + id, 0, 0,
                notification, Process.myUserHandle(), System.currentTimeMillis());
        shadowOf(service).addActiveNotification(sbn);
        service.onNotificationPosted(sbn);
    }

    private RecyclerView list() {
        RecyclerView list = screen.get().recyclerView;
        // Measure and layout are forced at 480 by 4000 so the children read below reflect the
        // adapter's current contents.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /** The listed titles, top to bottom. */
    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        RecyclerView list = list();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.text_item_title);
            if (title != null) titles.add(title.getText().toString());
        }
        return titles;
    }

    /**
     * Returns the first row whose title matches the text exactly, and fails the test when no row
     * does.
     */
    private View row(String title) {
        RecyclerView list = list();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.text_item_title);
            if (text != null && title.contentEquals(text.getText())) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + title);
    }
}
