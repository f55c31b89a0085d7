package com.quadevia.deepcleaner.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;

import com.quickswipe.events.QuickSwipeEnableEvent;
import com.quadevia.deepcleaner.R;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onEnable(QuickSwipeEnableEvent event) {
        events.add(event);
    }

    @Test
    public void quickSwipeSwitchWithOverlayPermissionEnablesQuickSwipe() {
        ShadowSettings.setCanDrawOverlays(true);
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        EventBus.getDefault().register(this);
        try {
            ((Switch) activity.findViewById(R.id.switch_settings_quick_swipe)).setChecked(true);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(1, events.size());
        assertTrue(MMKV.defaultMMKV().decodeBool("swipe_toogle", false));
    }
}
