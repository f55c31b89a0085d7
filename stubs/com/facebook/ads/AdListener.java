// Stand-in for com.facebook.ads.AdListener of Facebook Audience Network 5.8.0. Ad services are not
// rebuilt here.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
