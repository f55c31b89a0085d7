/*
 * Checks the dialog that turns off the shortcut notification. Each test starts with the MMKV
 * switch on and with this test class subscribed on the default EventBus. Turn-off must store
 * false, post one ShortcutStateEvent with enabled false, and finish. Not-now must leave the switch
 * as it was, post nothing, and finish. Unregistering after each test keeps the static bus from
 * holding the test instance.
 */
package com.quadevia.deepcleaner.notifications.shortcut;

import android.app.Application;
import android.os.Looper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.quadevia.deepcleaner.R;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain Application is used here in place of the app's own application class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloseShortcutActivityTest {

    /**
     * Collects every ShortcutStateEvent posted while this instance is registered.
     */
    private final List<ShortcutStateEvent> events = new ArrayList<>();

    @Subscribe
    public void onShortcutState(ShortcutStateEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        // MMKV must be initialized before defaultMMKV() is used.
        MMKV.initialize(RuntimeEnvironment.getApplication());
        MMKV.defaultMMKV().encode(CloseShortcutActivity.KEY_SHORTCUT_ENABLE, true);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Without this, the default EventBus, which is static, would keep this instance and
        // deliver later events to it.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void turnOffStoresTheSwitchPostsTheEventAndCloses() {
        CloseShortcutActivity activity = Robolectric.buildActivity(CloseShortcutActivity.class).setup().get();

        activity.findViewById(R.id.text_close_shortcut_turn_off).performClick();
        // Runs work posted by the click before the switch, the events and finishing are checked.
        shadowOf(Looper.getMainLooper()).idle();

        // The default of true means a false result can only come from a stored false.
        assertFalse(MMKV.defaultMMKV().decodeBool(CloseShortcutActivity.KEY_SHORTCUT_ENABLE, true));
        assertEquals(1, events.size());
        assertFalse(events.get(0).getEnabled());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void notNowOnlyCloses() {
        CloseShortcutActivity activity = Robolectric.buildActivity(CloseShortcutActivity.class).setup().get();

        activity.findViewById(R.id.text_close_shortcut_not_now).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The default of false means a true result can only come from the stored true that was
        // left unchanged.
        assertTrue(MMKV.defaultMMKV().decodeBool(CloseShortcutActivity.KEY_SHORTCUT_ENABLE, false));
        assertTrue(events.isEmpty());
        assertTrue(activity.isFinishing());
    }
}
