/*
 * An immutable pair of RAM byte counts that MemoryUtils fills from a single ActivityManager
 * reading, so total and available come from the same moment.
 */
package co.dorlevio.dorlevio_base.helper.memory;

/**
 * Total and available RAM in bytes, as ActivityManager reports them.
 */
public class MemoryInfo {

    private final long totalMemory;
    private final long availableMemory;

    public MemoryInfo(long totalMemory, long availableMemory) {
        this.totalMemory = totalMemory;
        this.availableMemory = availableMemory;
    }

    public long getTotalMemory() {
        return totalMemory;
    }

    public long getAvailableMemory() {
        return availableMemory;
    }
}
