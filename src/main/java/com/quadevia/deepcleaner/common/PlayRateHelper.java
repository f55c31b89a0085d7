/*
 * Offers the rating prompt only if MMKV has no shown flag and at least three whole days have
 * passed since install.
 */
package com.quadevia.deepcleaner.common;

import com.tencent.mmkv.MMKV;

public class PlayRateHelper {

    public static boolean shouldShowPlayRate() {
        boolean showed = MMKV.defaultMMKV().decodeBool(AppConstants.PLAY_RATE_SHOWED_KEY, false);
        if (showed) {
            return false;
        }

        long currentTime = System.currentTimeMillis();
        // A missing install time defaults to now, which gives zero days and so returns false.
        long installTime = MMKV.defaultMMKV().decodeLong(AppConstants.INSTALL_TIME_KEY, System.currentTimeMillis());

        long dayMillis = 24 * 60 * 60 * 1000;
        long day = (int) ((currentTime - installTime) / dayMillis);

        return day >= 3;
    }

}
