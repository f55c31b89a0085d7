// Stand-in for com.facebook.ads.InterstitialAd of Facebook Audience Network 5.8.0, whose ad code is
// dex that a JVM cannot load. Ad services are not rebuilt: loadAd answers onAdLoaded on the main
// thread at once; show() has no screen to open, so it reports the ad displayed and dismissed.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private InterstitialAdListener adListener;
    private boolean loaded;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                loaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded(InterstitialAd.this);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Reports display, impression and dismissal at once, unlike the SDK, which opens a full-screen
     * ad and reports dismissal when the user closes it.
     */
    public boolean show() {
        if (!loaded || destroyed) {
            return false;
        }
        // An interstitial shows once; a new load is needed for the next one.
        loaded = false;
        if (adListener != null) {
            adListener.onInterstitialDisplayed(this);
            adListener.onLoggingImpression(this);
            adListener.onInterstitialDismissed(this);
        }
        return true;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
        adListener = null;
    }
}
