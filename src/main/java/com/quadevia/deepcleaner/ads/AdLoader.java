/*
 * Static pass-through to Vungle.loadAd, so every ad load goes through one place, with the callback
 * handed on unchanged.
 */
package com.quadevia.deepcleaner.ads;

import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.Vungle;

/**
 * Loads Vungle ads by placement; the callback hears when the ad is ready or why it is not.
 */
public final class AdLoader {
    public static void loadAd(String placementId, LoadAdCallback callback) {
        Vungle.loadAd(placementId, callback);
    }
}
