/*
 * Static hooks that report ad lifecycle events by placement id; request, show and click events are
 * forwarded to the shared Tracker instance, fetched through Tracker.getInstance() on every call.
 */
package co.dorlevio.adloader.analytics;

import com.garvabex.analytics.Tracker;

public class AdsTracker {
    public static void reportAdLoad(String id) {

    }

    public static void reportAdClose(String id) {

    }

    public static void reportAdError(String id) {

    }

    public static void reportAdClick(String id) {
        Tracker.getInstance().adsClick(id, "", "");
    }

    public static void reportAdRequest(String id) {
        Tracker.getInstance().adsRequest(id, "", "");
    }

    public static void reportAdShow(String id) {
        Tracker.getInstance().adsShow(id, "", "");
    }
}
