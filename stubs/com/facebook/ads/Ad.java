// Stand-in for com.facebook.ads.Ad of Facebook Audience Network 5.8.0, whose ad code is dex that a
// JVM cannot load: the type the banner and the interstitial hand to their listeners. Ad services
// are not rebuilt here.
package com.facebook.ads;

/**
 * Declares no methods, unlike the SDK's Ad, which declares loadAd, destroy and getPlacementId.
 */
public interface Ad {
}
