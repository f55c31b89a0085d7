/*
 * A lazily created, process-wide holder of an application context, from which every call reads
 * fresh RAM figures through MemoryUtils.
 */
package co.dorlevio.dorlevio_base.tools.memory;

import android.content.Context;

import co.dorlevio.dorlevio_base.helper.memory.MemoryUtils;

/**
 * Singleton view of the device's RAM; the figures come from MemoryUtils.
 */
public class MemoryHelper {

    private static MemoryHelper instance;

    private final Context context;

    private MemoryHelper(Context context) {
        // The application context is stored, not the one passed in, so the long-lived instance
        // does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * synchronized so that two first calls cannot create two instances; once the instance exists,
     * the context argument is ignored.
     */
    public static synchronized MemoryHelper getInstance(Context context) {
        if (instance == null) {
            instance = new MemoryHelper(context);
        }
        return instance;
    }

    /** Available RAM in bytes. */
    public long getAvailableMemory() {
        return MemoryUtils.getMemoryInfo(context).getAvailableMemory();
    }

    public static String formatSize(long bytes) {
        return MemoryUtils.formatSize(bytes);
    }
}
