// Stand-in for com.facebook.ads.InterstitialAdListener of Facebook Audience Network 5.8.0. Ad
// services are not rebuilt here.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
