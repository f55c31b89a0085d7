/*
 * Gives the cache photos screen its app cache list by passing straight through to
 * JunkUtils.getAppCaches, with no filtering of its own.
 */
package co.dorlevio.dorlevio_base.utils.junk;

import android.content.Context;

import java.util.List;

/**
 * App cache scan for the cache photos screen; the same scan as JunkUtils.getAppCaches.
 */
public class AppCacheUtils {

    public static List<AppCacheInfo> scanCacheInfos(Context context) {
        return JunkUtils.getAppCaches(context);
    }
}
