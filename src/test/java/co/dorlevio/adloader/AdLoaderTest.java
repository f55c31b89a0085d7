/*
 * Robolectric tests of AdLoader on two ad platforms: each test selects a platform with
 * AdLoader.init, builds a banner or an interstitial, drives the main looper, then checks the
 * callback lists and the Tracker log lines. setUp initialises Analyticer with the Robolectric
 * application before each test. The loaded and failed lists start empty in every test because
 * JUnit creates a new instance for each test method.
 */
package co.dorlevio.adloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.garvabex.analytics.Analyticer;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdLoaderTest {
    private Context context;
    private final List<String> loaded = new ArrayList<>();
    private final List<String> failed = new ArrayList<>();
    /**
     * Each override calls super first so AdCallback's own handling still runs, then records the
     * unit id for the assertions.
     */
    private final AdCallback callback = new AdCallback() {
        @Override
        public void onAdLoaded(String adUnitId) {
            super.onAdLoaded(adUnitId);
            loaded.add(adUnitId);
        }

        @Override
        public void onAdFailed(String adUnitId) {
            super.onAdFailed(adUnitId);
            failed.add(adUnitId);
        }
    };

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        Analyticer.initialize(context, "app-token", null);
    }

    /**
     * True when any Tracker log line starts with the event, the id and a space, as in
     * ev_ads_request fb_height_250 followed by more; the trailing space stops fb_1 from matching
     * fb_10.
     */
    private static boolean trackerSent(String event, String id) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker")) {
            if (item.msg.startsWith(event + " " + id + " ")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void facebookBannerOfEachSizeIsAddedAndLoads() {
        AdLoader.init(context, AdPlatform.facebook);
        RelativeLayout slot = new RelativeLayout(context);
        // Expected minimum heights in enum order, so adding or reordering a DorlevioAdSize value
        // needs a matching change here.
        int[] heights = {50, 90, 90, 250};
        for (DorlevioAdSize size : DorlevioAdSize.values()) {
            View banner = AdLoader.createBanner(context, size, "fb_" + size, callback);
            slot.addView(banner);
            assertEquals(heights[size.ordinal()], banner.getMinimumHeight());
        }
        // Idling the main looper runs the queued load callbacks, so loaded is filled only after
        // this line.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DorlevioAdSize.values().length, slot.getChildCount());
        assertEquals(DorlevioAdSize.values().length, loaded.size());
        // Relies on the last size's toString being height_250, since its unit id is fb_ followed
        // by the size.
        assertTrue(trackerSent("ev_ads_request", "fb_height_250"));
    }

    @Test
    public void admobBannerOfEachSizeHasItsAdSize() {
        AdLoader.init(context, AdPlatform.admob);
        // Expected width and height per size in enum order; the cast means createBanner must
        // return an AdView on this platform, and the null callback means nothing is recorded.
        int[][] sizes = {{320, 50}, {320, 90}, {320, 100}, {300, 250}};
        for (DorlevioAdSize size : DorlevioAdSize.values()) {
            AdView banner = (AdView) AdLoader.createBanner(context, size, AdUnitIds.ADMOB_BANNER_UNIT_ID, null);
            assertEquals(sizes[size.ordinal()][0], banner.getAdSize().getWidth());
            assertEquals(sizes[size.ordinal()][1], banner.getAdSize().getHeight());
        }
    }

    @Test
    public void facebookInterstitialLoadReachesCallbackAndTracker() {
        AdLoader.init(context, AdPlatform.facebook);
        Object ad = AdLoader.createInterstitial(context, "fb_interstitial", callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("fb_interstitial"), loaded);
        // The cast means that on this platform createInterstitial returns the SDK's own
        // interstitial object.
        assertTrue(((com.facebook.ads.InterstitialAd) ad).isAdLoaded());
        assertTrue(trackerSent("ev_ads_request", "fb_interstitial"));
    }

    @Test
    public void admobInterstitialOfflineEndsInOnAdFailed() throws InterruptedException {
        AdLoader.init(context, AdPlatform.admob);
        Object ad = AdLoader.createInterstitial(context, AdUnitIds.ADMOB_INTERSTITIAL_UNIT_ID, callback);
        // The SDK works on its own threads and times the offline request out on the main looper.
        for (int i = 0; i < 300 && failed.isEmpty(); i++) {
            // At most 300 passes of 50 ms real sleep plus one simulated second each, so about 15 s
            // of real time and 300 s of looper time, ending early once failed has an entry.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertTrue(ad instanceof InterstitialAd);
        // Exactly one failure, for the interstitial unit id, and nothing loaded.
        assertEquals(Collections.singletonList(AdUnitIds.ADMOB_INTERSTITIAL_UNIT_ID), failed);
        assertTrue(loaded.isEmpty());
    }
}
