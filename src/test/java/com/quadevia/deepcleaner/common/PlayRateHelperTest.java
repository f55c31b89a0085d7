/*
 * Checks PlayRateHelper.shouldShowPlayRate against the install time and the shown flag kept in the
 * default MMKV store; MMKV is initialized before each test because the helper reads that store.
 */
package com.quadevia.deepcleaner.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayRateHelperTest {
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms in one day.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @Before
    public void setUp() {
        MMKV.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void showsRateOnlyAfterThreeWholeDaysSinceInstall() {
        // One minute short of three days, so the prompt is not shown yet.
        MMKV.defaultMMKV().encode(AppConstants.INSTALL_TIME_KEY, System.currentTimeMillis() - 3 * DAY + 60_000);
        assertFalse(PlayRateHelper.shouldShowPlayRate());

        // Exactly three days back now counts as enough.
        MMKV.defaultMMKV().encode(AppConstants.INSTALL_TIME_KEY, System.currentTimeMillis() - 3 * DAY);
        // read back through a fresh store, as on the next launch
        MMKV.initialize(RuntimeEnvironment.getApplication());
        assertTrue(PlayRateHelper.shouldShowPlayRate());
    }

    @Test
    public void neverShowsRateOnceMarkedShown() {
        MMKV.defaultMMKV().encode(AppConstants.INSTALL_TIME_KEY, System.currentTimeMillis() - 30 * DAY);
        // Even 30 days after install, the shown flag keeps the prompt off.
        MMKV.defaultMMKV().encode(AppConstants.PLAY_RATE_SHOWED_KEY, true);
        assertFalse(PlayRateHelper.shouldShowPlayRate());
    }
}
