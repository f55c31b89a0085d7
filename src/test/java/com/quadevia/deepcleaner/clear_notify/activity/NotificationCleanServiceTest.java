/*
 * Checks that NotificationCleanService consults the ignore table each time a notification arrives,
 * using the ignore screen to change that table. Chat is ticked, a first notification is posted,
 * Chat is unticked and a second one is posted, all to the same service instance. Only the second
 * should reach the hidden-notification table. The helpers shared with the other notification tests
 * install the app, find the tick box, post and wait.
 */
package com.quadevia.deepcleaner.clear_notify.activity;

import static com.quadevia.deepcleaner.clear_notify.activity.ClearNotificationsActivityTest.post;
import static com.quadevia.deepcleaner.clear_notify.activity.ClearNotificationsIgnoreActivityTest.await;
import static com.quadevia.deepcleaner.clear_notify.activity.ClearNotificationsIgnoreActivityTest.box;
import static com.quadevia.deepcleaner.clear_notify.activity.ClearNotificationsIgnoreActivityTest.install;
import static com.quadevia.deepcleaner.clear_notify.activity.ClearNotificationsIgnoreActivityTest.off;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import co.dorlevio.dorlevio_base.db.hidden_notifications.HiddenNotificationDao;
import co.dorlevio.dorlevio_base.db.hidden_notifications.HiddenNotificationDatabase;

import com.quadevia.deepcleaner.clear_notify.NotificationCleanService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class NotificationCleanServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void appsTickedOnTheIgnoreListAreLeftAloneUntilUnticked() throws Exception {
        // The hidden table is read directly to see what the service stored.
        HiddenNotificationDao dao = HiddenNotificationDatabase.getInstance().getDatabase(context).getDao();
        install(context, "com.example.chat", "Chat");
        ServiceController<NotificationCleanService> service = Robolectric.buildService(NotificationCleanService.class).create();
        ClearNotificationsIgnoreActivity activity = Robolectric.buildActivity(ClearNotificationsIgnoreActivity.class).setup().get();
        // The screen loads installed apps in the background, so the test waits for the Chat row
        // before clicking.
        await(() -> box(activity, "Chat") != null);

        // The first click ticks Chat, adding it to the ignore table, so First is left alone.
        box(activity, "Chat").performClick();
        post(service.get(), 1, "com.example.chat", "First");
        // The second click unticks it, so Second is hidden and stored.
        box(activity, "Chat").performClick();
        post(service.get(), 2, "com.example.chat", "Second");
        // one worker: the first was looked at before the second was stored
        await(() -> off(() -> dao.getAll().size()) > 0);
        // The first stored row is Second; First never reached the table.
        assertEquals("Second", off(() -> dao.getAll().get(0).getTitle()));
        service.destroy();
    }
}
