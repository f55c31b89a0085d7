// Stand-in for com.facebook.ads.AudienceNetworkAds of Facebook Audience Network 5.8.0, whose ad code
// is dex that a JVM cannot load. Ad services are not rebuilt, so there is nothing to initialise.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /**
     * Does nothing here, unlike the SDK, which starts Audience Network initialisation.
     */
    public static void initialize(Context context) {
    }
}
