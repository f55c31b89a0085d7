/*
 * Holds analytics handles and the current banner and interstitial ads, and keeps those ads in step
 * with the activity lifecycle. init() fetches the analytics objects from the application, then
 * runs the initViews() and loadData() hooks in that order. Ad objects are stored untyped, and each
 * lifecycle method casts them according to AdLoader.getPlatform(), so the same fields serve both
 * the Facebook and AdMob SDKs.
 */
package com.quadevia.deepcleaner.base;

import android.view.LayoutInflater;
import android.view.View;

import co.dorlevio.adloader.AdLoader;
import co.dorlevio.dorlevio_base.DorlevioBaseActivity;
import co.dorlevio.dorlevio_base.db.BaseModel;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.ZenApplication;

public abstract class ZenAdBaseActivity<T extends BaseModel> extends DorlevioBaseActivity<T> {

    /**
     * Declared as Object so either SDK's interstitial can be stored; the platform switch decides
     * how it is cast.
     */
    protected Object interstitialAd;

    protected FirebaseAnalytics firebaseAnalytics;
    protected Tracker tracker;
    protected View adView;

    @Override
    protected void init() {
        firebaseAnalytics = ZenApplication.getFirebaseAnalytics();
        tracker = ZenApplication.getDefaultTracker();
        initViews();
        loadData();
    }


    protected void initViews() {
    }

    protected void loadData() {

    }


    /**
     * Inflates a fresh ad header view on each call, with no parent.
     */
    protected View getAdHeaderView() {
        return LayoutInflater.from(this).inflate(R.layout.ad_list_header, null);
    }

    @Override
    protected void onDestroy() {
        // Ads are released before super.onDestroy(); for AdMob the interstitial only has its
        // listener removed, while the Facebook one is destroyed.
        switch (AdLoader.getPlatform()) {
            case facebook:
                if (adView != null && adView instanceof com.facebook.ads.AdView) {
                    ((com.facebook.ads.AdView) adView).destroy();
                }

                if (interstitialAd != null && interstitialAd instanceof com.facebook.ads.InterstitialAd) {
                    ((com.facebook.ads.InterstitialAd) interstitialAd).destroy();
                }
                break;
            case admob:

                if (adView != null && adView instanceof AdView) {
                    ((AdView) adView).destroy();
                }

                if (interstitialAd != null && interstitialAd instanceof InterstitialAd) {
                    ((InterstitialAd) interstitialAd).setAdListener(null);
                }
                break;

        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Only an AdMob banner is paused and resumed; other platforms do nothing here.
        switch (AdLoader.getPlatform()) {
            case admob:
                if (adView != null && adView instanceof AdView) {
                    ((AdView) adView).pause();
                }
                break;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (tracker != null) {
            // Each screen is reported under the subclass's simple class name, e.g. BoostActivity.
            tracker.setScreenName(getClass().getSimpleName());
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
        switch (AdLoader.getPlatform()) {
            case admob:
                if (adView != null && adView instanceof AdView) {
                    ((AdView) adView).resume();
                }
                break;
        }
    }

    /**
     * Shows the interstitial only when the current platform's ad is already loaded; otherwise the
     * call does nothing.
     */
    public void showInterstitialAd() {
        switch (AdLoader.getPlatform()) {
            case facebook:
                if (interstitialAd != null && interstitialAd instanceof com.facebook.ads.InterstitialAd
                        && ((com.facebook.ads.InterstitialAd) interstitialAd).isAdLoaded()) {
                    ((com.facebook.ads.InterstitialAd) interstitialAd).show();
                }
                break;
            case admob:
                if (interstitialAd != null && interstitialAd instanceof InterstitialAd &&
                        ((InterstitialAd) interstitialAd).isLoaded()) {
                    ((InterstitialAd) interstitialAd).show();
                }
                break;
        }
    }
}
