/*
 * Picks the ad network once in init, then routes banner and interstitial requests to the matching
 * loader. Each request is reported to AdsTracker after the loader has been asked.
 */
package co.dorlevio.adloader;

import android.content.Context;
import android.view.View;

import co.dorlevio.adloader.analytics.AdsTracker;

public class AdLoader {

    /**
     * Set only by init and read by both create methods.
     */
    private static AdPlatform platform;

    /**
     * Initializes both networks' SDKs whatever platform is chosen. It must run before any create
     * call, because a switch on a null platform throws NullPointerException.
     */
    public static void init(Context context,AdPlatform platform){
        AdLoader.platform=platform;
        AdmobAdLoader.initialize(context);
        FacebookAdLoader.initialize(context);
    }

    public static AdPlatform getPlatform(){
        return platform;
    }

    public static View createBanner(Context context,DorlevioAdSize adSize,String adUnitId,AdCallback adCallback){
        View bannerAdView=null;
        switch (platform){
            case admob:
                bannerAdView=AdmobAdLoader.createBanner(context,adSize,adUnitId,adCallback);
                break;
            case facebook:
                bannerAdView=FacebookAdLoader.createBanner(context,adSize,adUnitId,adCallback);
                break;
        }
        AdsTracker.reportAdRequest(adUnitId);
        return bannerAdView;
    }

    /**
     * Returns the network's own interstitial object typed as Object, so the caller uses
     * getPlatform to know which class to cast to.
     */
    public static Object createInterstitial(Context context,String adUnitId,AdCallback adCallback){
        Object interstitialAd=null;
        switch (platform){
            case admob:
                interstitialAd=AdmobAdLoader.createInterstitial(context,adUnitId,adCallback);
                break;
            case facebook:
                interstitialAd=FacebookAdLoader.createInterstitial(context,adUnitId,adCallback);
                break;
        }
        AdsTracker.reportAdRequest(adUnitId);
        return interstitialAd;
    }
}
