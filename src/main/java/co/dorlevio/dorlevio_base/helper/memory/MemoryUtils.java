/*
 * Reads system RAM through ActivityManager and derives a usage percentage from it; size formatting
 * is passed on to FileUtils.
 */
package co.dorlevio.dorlevio_base.helper.memory;

import android.app.ActivityManager;
import android.content.Context;

import co.dorlevio.dorlevio_base.tools.file.FileUtils;

/**
 * RAM figures from ActivityManager.
 */
public final class MemoryUtils {

    private MemoryUtils() {
    }

    public static MemoryInfo getMemoryInfo(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // Fills info in place; every call takes a fresh reading.
        activityManager.getMemoryInfo(info);
        return new MemoryInfo(info.totalMem, info.availMem);
    }

    /**
     * Used RAM as a percentage of the total, 0 to 100.
     */
    public static int getMemoryUsagePercent(Context context) {
        MemoryInfo info = getMemoryInfo(context);
        // Guards the division below against a zero total.
        if (info.getTotalMemory() <= 0) {
            return 0;
        }
        // Multiplying before dividing keeps the integer result exact to the percent: 4 GB total
        // with 1 GB free gives 3 GB * 100 / 4 GB = 75. The arithmetic stays in long, because byte
        // counts times 100 can overflow an int.
        return (int) ((info.getTotalMemory() - info.getAvailableMemory()) * 100 / info.getTotalMemory());
    }

    public static String formatSize(long bytes) {
        return FileUtils.formatSize(bytes);
    }
}
