/*
 * Builds Google Mobile Ads banners and interstitials and adapts their AdListener events to
 * AdCallback, tagging each event with the ad unit id. Each create method sets the ad unit and the
 * listener before calling loadAd, then returns an ad that is already loading. initialize starts
 * the SDK with the application id from AdUnitIds.
 */
package co.dorlevio.adloader;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class AdmobAdLoader {


    /**
     * Builds a fresh request with no targeting options, and each create method asks for one per
     * load.
     */
    public static AdRequest createAdRequest(){
        return new AdRequest.Builder().build();
    }

    /**
     * Maps the size enum to fixed dimensions: height_250 gives 300x250, and height_100 gives
     * 320x100. A null or unmapped size is handled further down by falling back to 320x90.
     */
    public static AdView createBanner(Context context, DorlevioAdSize adSize, String adUnitId, final AdCallback adCallback){
        AdSize size=null;
        if (adSize==DorlevioAdSize.height_50){
            size=new AdSize(320,50);
        }else if(adSize==DorlevioAdSize.height_90){
            size=new AdSize(320,90);
        }else if(adSize==DorlevioAdSize.height_100){
            size=new AdSize(320,100);
        }else if(adSize==DorlevioAdSize.height_250){
            size=new AdSize(300,250);
        }
        // A null callback is replaced by a plain AdCallback, so events still reach AdsTracker and
        // the listener never calls through null.
        final AdCallback callback = adCallback==null?new AdCallback():adCallback;
        // Each override calls super and then forwards the event with the unit id. onAdFailedToLoad
        // drops the error code.
        AdListener adListener=new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                callback.onAdClicked(adUnitId);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                callback.onAdClosed(adUnitId);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                callback.onAdFailed(adUnitId);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                callback.onAdImpression(adUnitId);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                callback.onAdLoaded(adUnitId);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                callback.onAdOpened(adUnitId);
            }
        };
        AdView view=new AdView(context);
        // size is still null here when adSize was null or matched no branch above.
        if (size==null){
            view.setAdSize(new AdSize(320,90));
        }else{
            view.setAdSize(size);
        }
        view.setAdUnitId(adUnitId);
        // The listener is attached before loadAd, so the outcome of this load reaches it.
        view.setAdListener(adListener);
        AdRequest request=createAdRequest();
        view.loadAd(request);
        return view;
    }

    /**
     * Returned as Object so that AdLoader can hand back either network's type. The caller casts it
     * to com.google.android.gms.ads.InterstitialAd.
     */
    public static Object createInterstitial(Context context, final String adUnitId, AdCallback adCallback){
        final AdCallback callback = adCallback==null?new AdCallback():adCallback;
        // Uses the same event mapping as the banner listener, one AdCallback hook per SDK event.
        AdListener adListener=new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                callback.onAdClicked(adUnitId);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                callback.onAdClosed(adUnitId);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                callback.onAdFailed(adUnitId);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                callback.onAdImpression(adUnitId);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                callback.onAdLoaded(adUnitId);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                callback.onAdOpened(adUnitId);
            }
        };
        InterstitialAd interstitialAd=new InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.setAdListener(adListener);
        AdRequest request=createAdRequest();
        interstitialAd.loadAd(request);
        return interstitialAd;
    }

    /**
     * AdLoader.init calls this even when Facebook is the chosen platform.
     */
    public static void initialize(Context context){
        MobileAds.initialize(context.getApplicationContext(), AdUnitIds.ADMOB_APP_ID);
    }
}
