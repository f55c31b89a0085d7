/*
 * A pure pass-through: both methods return the strings of a StorageUtils class of the same name in
 * an analytics package, with no caching or formatting added here.
 */
package co.dorlevio.dorlevio_base.tools.storage;

/**
 * External storage total and used space as GB strings with one decimal ("64.0"), for the home
 * screen; computed by the analytics library's StorageUtils.
 */
public final class StorageUtils {

    private StorageUtils() {
    }

    public static String getTotalSize() {
        return com.garvabex.analytics.core.StorageUtils.getTotalGbString();
    }

    public static String getUsedSize() {
        return com.garvabex.analytics.core.StorageUtils.getUsedGbString();
    }
}
