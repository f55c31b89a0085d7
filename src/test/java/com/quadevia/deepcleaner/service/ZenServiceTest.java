/*
 * Tests ZenService's shortcut notification under Robolectric. With the MMKV shortcut switch on,
 * starting the service posts notification 868, and the test inflates its RemoteViews to click each
 * button and check which activity or broadcast it fires. With the switch off, only the foreground
 * notification appears. Turning the shortcut off in CloseShortcutActivity removes the posted one.
 * Each test destroys the service in a finally block so it does not outlive the test.
 */
package com.quadevia.deepcleaner.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.boost.BoostActivity;
import com.quadevia.deepcleaner.clean.adapter.expandable.QuickCleanExpandableActivity;
import com.quadevia.deepcleaner.hot_tools.battery.BatteryScanActivity;
import com.quadevia.deepcleaner.hot_tools.cooler.CPUCoolerActivity;
import com.quadevia.deepcleaner.notifications.shortcut.CloseShortcutActivity;
import com.quadevia.deepcleaner.notifications.shortcut.ShortcutReceiver;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZenServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startPostsShortcutNotificationWhoseButtonsOpenTheTools() throws Exception {
        // Switches the shortcut on in the default MMKV store before the service reads it on start.
        MMKV.defaultMMKV().encode("SHORTCUT_ENABLE", true);
        ServiceController<ZenService> service = Robolectric.buildService(ZenService.class).create().startCommand(0, 1);
        try {
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = shadowOf(manager).getNotification(868);
            assertNotNull(notification);
            // Inflates the notification's RemoteViews into real views, so their click pending
            // intents can be fired with performClick.
            View content = notification.contentView.apply(app, new FrameLayout(app));

            assertOpens(content, R.id.layout_shortcut_boost, BoostActivity.class);
            assertOpens(content, R.id.layout_shortcut_cpu, CPUCoolerActivity.class);
            assertOpens(content, R.id.layout_shortcut_clean, QuickCleanExpandableActivity.class);
            assertOpens(content, R.id.layout_shortcut_battery, BatteryScanActivity.class);
            assertOpens(content, R.id.layout_shortcut_close, CloseShortcutActivity.class);

            content.findViewById(R.id.layout_shortcut_flashlight).performClick();
            List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
            // The flashlight button sends a broadcast, not an activity start, so the newest
            // recorded broadcast is inspected.
            Intent flashlight = broadcasts.get(broadcasts.size() - 1);
            assertEquals(ShortcutReceiver.ACTION_SHORTCUT, flashlight.getAction());
            assertEquals(ShortcutReceiver.class.getName(), flashlight.getComponent().getClassName());
            assertEquals(ShortcutReceiver.TYPE_FLASHLIGHT, flashlight.getIntExtra(ShortcutReceiver.EXTRA_SHORTCUT_TYPE, -1));

            // The installed-app list for the boost shortcut is loaded off the main thread.
            for (int i = 0; i < 100 && ZenService.getInstalledApps() == null; i++) {
                Thread.sleep(50);
            }
            assertNotNull(ZenService.getInstalledApps());
        } finally {
            // Destroying in finally stops the service even when an assertion fails.
            service.destroy();
        }
    }

    @Test
    public void startWithShortcutOffPostsNoShortcut() {
        MMKV.defaultMMKV().encode("SHORTCUT_ENABLE", false);
        ServiceController<ZenService> service = Robolectric.buildService(ZenService.class).create().startCommand(0, 1);
        try {
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            assertNull(shadowOf(manager).getNotification(868));
            // The foreground notification is separate from the shortcut one and is posted either
            // way.
            assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        } finally {
            service.destroy();
        }
    }

    @Test
    public void turnOffInCloseShortcutRemovesShortcut() {
        // The switch is not set here, and the assertion below requires the shortcut to appear on
        // start.
        ServiceController<ZenService> service = Robolectric.buildService(ZenService.class).create().startCommand(0, 1);
        try {
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            assertNotNull(shadowOf(manager).getNotification(868));

            CloseShortcutActivity activity = Robolectric.setupActivity(CloseShortcutActivity.class);
            activity.findViewById(R.id.text_close_shortcut_turn_off).performClick();

            // Checked right after the click with no looper idle, so the removal must happen
            // synchronously.
            assertNull(shadowOf(manager).getNotification(868));
        } finally {
            service.destroy();
        }
    }

    /**
     * Clicks the view and checks the class of the next started activity. A null next start would
     * throw rather than fail cleanly.
     */
    private void assertOpens(View content, int id, Class<?> activity) {
        content.findViewById(id).performClick();
        assertEquals(activity.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
