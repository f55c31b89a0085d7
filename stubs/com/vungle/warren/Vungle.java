// Stand-in for com.vungle.warren.Vungle of the Vungle 6.x SDK (not served). Ad services are not
// rebuilt: init succeeds at once, a load after init answers onAdLoad at once, and a loaded ad can
// be played (reported started and ended, there is no screen to show) or shown as a native view.
// Callbacks come on the main thread, as the SDK delivers them.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;

public class Vungle {
    private static Context appContext;
    private static boolean initialized;
    private static final Set<String> loadedPlacements = new HashSet<>();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void init(String appId, Context context, final InitCallback callback) {
        // appId is ignored: init never fails and uses no network, unlike the SDK.
        appContext = context.getApplicationContext();
        handler.post(new Runnable() {
            @Override
            public void run() {
                initialized = true;
                callback.onSuccess();
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void loadAd(final String placementId, final LoadAdCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!initialized) {
                    callback.onError(placementId, new VungleException("Vungle is not initialized"));
                    return;
                }
                loadedPlacements.add(placementId);
                callback.onAdLoad(placementId);
            }
        });
    }

    public static boolean canPlayAd(String placementId) {
        return initialized && loadedPlacements.contains(placementId);
    }

    public static void playAd(final String placementId, AdConfig adConfig, final PlayAdCallback callback) {
        if (!canPlayAd(placementId)) {
            callback.onError(placementId, new VungleException("Ad is not loaded"));
            return;
        }
        // A played ad is used up; the next play needs a new load.
        loadedPlacements.remove(placementId);
        // Nothing is shown: every play reports a completed play with no CTA click.
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onAdStart(placementId);
                callback.onAdEnd(placementId, true, false);
            }
        });
    }

    public static VungleNativeAd getNativeAd(String placementId, AdConfig adConfig, PlayAdCallback callback) {
        if (!canPlayAd(placementId)) {
            callback.onError(placementId, new VungleException("Ad is not loaded"));
            return null;
        }
        loadedPlacements.remove(placementId);
        return new VungleNativeAd(appContext, placementId, adConfig, callback);
    }
}
