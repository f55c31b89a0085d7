/*
 * Base listener that AdmobAdLoader and FacebookAdLoader call with the ad unit id. Each hook except
 * onAdImpression reports to AdsTracker, so a subclass that overrides a hook without calling super
 * skips that report.
 */
package co.dorlevio.adloader;

import android.util.Log;

import co.dorlevio.adloader.analytics.AdsTracker;

public class AdCallback {
    public void onAdLoaded(String adUnitId){
        Log.d("2222", "onAdLoaded: "+adUnitId);
        AdsTracker.reportAdLoad(adUnitId);
    };
    public void onAdFailed(String adUnitId){
        Log.d("2222", "onAdFailed: "+adUnitId);
        AdsTracker.reportAdError(adUnitId);
    };
    public void onAdClicked(String adUnitId){AdsTracker.reportAdClick(adUnitId);};
    public void onAdOpened(String adUnitId){AdsTracker.reportAdShow(adUnitId);};
    public void onAdClosed(String adUnitId){AdsTracker.reportAdClose(adUnitId);};
    public void onAdImpression(String adUnitId){};
}
