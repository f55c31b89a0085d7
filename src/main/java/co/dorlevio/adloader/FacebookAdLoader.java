/*
 * Builds Audience Network banners and interstitials and forwards their listener events to
 * AdCallback, using the placement id passed as adUnitId. Both create methods attach the listener
 * and start loading before returning the ad, and initialize starts the SDK.
 */
package co.dorlevio.adloader;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FacebookAdLoader {

    /**
     * Maps the size enum onto the SDK's fixed sizes, with height_100 sharing BANNER_HEIGHT_90 with
     * height_90. A null or unmapped size also ends at BANNER_HEIGHT_90 through the fallback two
     * lines down.
     */
    public static AdView createBanner(Context context, DorlevioAdSize adSize, String adUnitId, final AdCallback adCallback){
        AdSize size=null;
        if (adSize==DorlevioAdSize.height_50){
            size=AdSize.BANNER_HEIGHT_50;
        }else if(adSize==DorlevioAdSize.height_90){
            size=AdSize.BANNER_HEIGHT_90;
        }else if(adSize==DorlevioAdSize.height_100){
            size=AdSize.BANNER_HEIGHT_90;
        }else if(adSize==DorlevioAdSize.height_250){
            size=AdSize.RECTANGLE_HEIGHT_250;
        }
        size=size==null? AdSize.BANNER_HEIGHT_90:size;
        // A null callback becomes a plain AdCallback, so tracking still runs.
        final AdCallback callback =adCallback==null?new AdCallback():adCallback;
        // Forwards error, load and click events to the callback under the placement id.
        AdListener listener=new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                callback.onAdFailed(adUnitId);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                callback.onAdLoaded(adUnitId);
            }

            @Override
            public void onAdClicked(Ad ad) {
                callback.onAdClicked(adUnitId);
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        // Placement id and size are fixed at construction here, whereas the AdMob view takes them
        // through setters.
        AdView adView = new AdView(context, adUnitId, size);
        adView.setAdListener(listener);
        adView.loadAd();
        return adView;
    }

    /**
     * Returned as Object, so the caller casts it to com.facebook.ads.InterstitialAd.
     */
    public static Object createInterstitial(Context context, String adUnitId, AdCallback adCallback){
        final AdCallback callback =adCallback==null?new AdCallback():adCallback;
        InterstitialAdListener listener=new InterstitialAdListener() {
            // Reports the interstitial being displayed as onAdOpened.
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                callback.onAdOpened(adUnitId);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError error) {
                callback.onAdFailed(adUnitId);

            }

            @Override
            public void onAdLoaded(Ad ad) {
                callback.onAdLoaded(adUnitId);
            }

            @Override
            public void onAdClicked(Ad ad) {
                callback.onAdClicked(adUnitId);
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        InterstitialAd interstitialAd=new InterstitialAd(context,adUnitId);
        interstitialAd.setAdListener(listener);
        interstitialAd.loadAd();
        return interstitialAd;
    }

    /**
     * AdLoader.init calls this whatever platform is chosen.
     */
    public static void initialize(Context context){
        AudienceNetworkAds.initialize(context);
    }
}
