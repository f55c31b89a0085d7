// Stand-in for com.vungle.warren.AdConfig of the Vungle 6.x SDK (not served): the ad size asked for
// when a native ad is shown, and the orientation asked for when an ad is played.
package com.vungle.warren;

public class AdConfig {
    public enum AdSize {
        /**
         * The SDK's enum has more sizes; only MREC exists here.
         */
        VUNGLE_MREC(300, 250);

        final int width;
        final int height;

        AdSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    AdSize adSize;

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdOrientation(int adOrientation) {
        // A placeholder play has no screen to turn, so the orientation is not kept.
    }
}
