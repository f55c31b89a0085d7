/*
 * Robolectric tests of the settings screen's two switches: the shortcut switch, which writes
 * "SHORTCUT_ENABLE" to MMKV and adds or removes notification 868, and the quick-swipe switch,
 * which stores "swipe_toogle" and posts a QuickSwipeEnableEvent on the default EventBus. The test
 * instance registers itself as a subscriber only around the calls whose events it counts, so
 * events posted at other times are not recorded. JUnit builds a new instance for each test, so the
 * events list always starts empty.
 */
package com.quadevia.deepcleaner.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.widget.Switch;

import com.quickswipe.events.QuickSwipeEnableEvent;
import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.service.ZenService;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Filled by onEnable; EventBus delivers on the posting thread by default, so events posted
     * inside the register/unregister window are here by the time the assertions run.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onEnable(QuickSwipeEnableEvent event) {
        events.add(event);
    }

    @Test
    public void shortcutSwitchTurnsNotificationOffAndOnAgain() {
        // The service is created and started before the screen so that the notification exists for
        // the switch to take down.
        ServiceController<ZenService> service = Robolectric.buildService(ZenService.class).create().startCommand(0, 1);
        try {
            SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
            NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            Switch shortcut = activity.findViewById(R.id.switch_settings_noti_toggle);
            // The test relies on this starting state: the first click turns the shortcut off, the
            // second turns it back on.
            assertTrue(shortcut.isChecked());

            shortcut.performClick();
            assertFalse(shortcut.isChecked());
            assertFalse(MMKV.defaultMMKV().decodeBool("SHORTCUT_ENABLE", true));
            assertNull(shadowOf(manager).getNotification(868));

            // ButterKnife ignores a second click until the main looper has run.
            shadowOf(Looper.getMainLooper()).idle();
            shortcut.performClick();
            assertTrue(shortcut.isChecked());
            assertNotNull(shadowOf(manager).getNotification(868));
        } finally {
            service.destroy();
        }
    }

    @Test
    public void quickSwipeSwitchWithOverlayPermissionEnablesQuickSwipe() {
        ShadowSettings.setCanDrawOverlays(true);
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        // Registered only after the screen is built, so anything posted during its creation is
        // left out and only the setChecked call is counted.
        EventBus.getDefault().register(this);
        try {
            ((Switch) activity.findViewById(R.id.switch_settings_quick_swipe)).setChecked(true);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(1, events.size());
        assertTrue(MMKV.defaultMMKV().decodeBool("swipe_toogle", false));
    }

    @Test
    public void openingWithQuickSwipeStoredOnEnablesItOnceAndShowsNoGuideWithoutPermission() {
        // Stored before the screen is built, so its creation reads quick swipe as already on.
        MMKV.defaultMMKV().encode("swipe_toogle", true);
        ShadowSettings.setCanDrawOverlays(true);
        EventBus.getDefault().register(this);
        try {
            Robolectric.setupActivity(SettingsActivity.class);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // One event comes from creation alone, with no switch touched.
        assertEquals(1, events.size());

        // A second screen is built without overlay permission, and no fragment tagged "swipe
        // guide" may be added.
        ShadowSettings.setCanDrawOverlays(false);
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("swipe guide"));
    }
}
