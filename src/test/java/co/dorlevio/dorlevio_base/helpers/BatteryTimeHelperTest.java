/*
 * Posts a sticky ACTION_BATTERY_CHANGED broadcast with a known level and scale, then checks the
 * hours and minutes BatteryTimeHelper.getRemainingTime returns.
 */
package co.dorlevio.dorlevio_base.helpers;

import static org.junit.Assert.assertArrayEquals;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BatteryTimeHelperTest {

    @Test
    public void remainingTimeFollowsTheChargeLevel() {
        Context context = RuntimeEnvironment.getApplication();
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, 30);
        // Level 30 on a scale of 200 is 15%, not 30%; 0.15 × 24 h = 3.6 h, which comes back as {3,
        // 36}: whole hours, then 0.6 h as 36 minutes.
        battery.putExtra(BatteryManager.EXTRA_SCALE, 200);
        // Sticky, so the broadcast is still there when the helper asks for the current battery
        // state.
        context.sendStickyBroadcast(battery);

        // 15% of a 24-hour charge.
        assertArrayEquals(new int[]{3, 36}, BatteryTimeHelper.getRemainingTime(context));
    }
}
