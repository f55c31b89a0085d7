/*
 * Delegates straight to JunkUtils.getAppCaches, so both calls return the same list of
 * AppCacheInfo.
 */
package co.dorlevio.dorlevio_base.utils.junk;

import android.content.Context;

import java.util.List;

/**
 * App cache scan for the photo screens; the same scan as JunkUtils.getAppCaches.
 */
public class AppCacheScanner {

    public static List<AppCacheInfo> getAppCaches(Context context) {
        return JunkUtils.getAppCaches(context);
    }
}
