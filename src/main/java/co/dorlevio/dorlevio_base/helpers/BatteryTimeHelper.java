/*
 * Turns the battery charge level into a rough remaining time by scaling a fixed full-charge
 * duration. The level comes from the sticky battery broadcast, with BatteryManager as the
 * fallback.
 */
package co.dorlevio.dorlevio_base.helpers;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Estimates the battery time left from the charge level.
 */
public final class BatteryTimeHelper {

    /** Use time of a full charge, in minutes (a typical 24 hours). */
    private static final int FULL_CHARGE_MINUTES = 24 * 60;

    private BatteryTimeHelper() {
    }

    /**
     * Remaining time as {hours, minutes}: the charge percentage times a full charge's use time,
     * e.g. 50% gives {12, 0} and 15% gives {3, 36}.
     */
    public static int[] getRemainingTime(Context context) {
        // Integer division truncates: 1% gives 1440 / 100 = 14 minutes, which is {0, 14}.
        int minutes = getBatteryPercent(context) * FULL_CHARGE_MINUTES / 100;
        return new int[]{minutes / 60, minutes % 60};
    }

    /**
     * The charge level 0 to 100 from the sticky battery broadcast, or from BatteryManager's
     * capacity when the broadcast gives none.
     */
    private static int getBatteryPercent(Context context) {
        // A null receiver registers nothing; the call returns the last sticky
        // ACTION_BATTERY_CHANGED intent, or null if there is none.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            if (level >= 0 && scale > 0) {
                // Scaled to a percentage because the scale need not be 100; for example, level 3
                // on scale 4 gives 75.
                return level * 100 / scale;
            }
        }
        BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        int capacity = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        // Clamped to 0 to 100, so an out-of-range report can never give a negative or oversized
        // time.
        return Math.max(0, Math.min(100, capacity));
    }
}
