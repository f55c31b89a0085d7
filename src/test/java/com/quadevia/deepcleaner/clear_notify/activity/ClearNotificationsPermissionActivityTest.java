/*
 * Follows ClearNotificationsPermissionActivity from its animation to the notification-listener
 * settings and on to ClearNotificationsActivity. The lifecycle is driven step by step, so the test
 * can see the enable layout hidden at creation and shown once the animation has played. The test
 * then returns from settings twice with the same cancelled result, before and after listing
 * NotificationCleanService in the secure enabled_notification_listeners setting. Only that setting
 * differs between the two returns, and only the second moves the screen on.
 */
package com.quadevia.deepcleaner.clear_notify.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.clear_notify.NotificationCleanService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ClearNotificationsPermissionActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void enableShowsAfterTheAnimationAndMovesOnOnceAccessIsGranted() throws Exception {
        // Only create runs here, so the check below sees the layout before start and resume.
        ActivityController<ClearNotificationsPermissionActivity> controller = Robolectric.buildActivity(ClearNotificationsPermissionActivity.class).create();
        ClearNotificationsPermissionActivity activity = controller.get();
        View enable = activity.findViewById(R.id.layout_enable);
        assertEquals(View.GONE, enable.getVisibility());
        controller.start().resume().visible();
        // the animation loads in the background, then plays for a second
        for (int i = 0; i < 300 && enable.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(View.VISIBLE, enable.getVisibility());

        activity.findViewById(R.id.text_enable).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", settings.getAction());
        // Without listener access, a return from settings starts nothing.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The service's flattened component name is the entry that grants listener access here.
        Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(context, NotificationCleanService.class).flattenToString());
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(ClearNotificationsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Empties the setting again once the test is done.
        Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners", "");
    }
}
