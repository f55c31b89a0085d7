/*
 * Gives the same result as DisplayUtils.dpToPx, rounding included, because it simply delegates to
 * it.
 */
package co.dorlevio.dorlevio_base.utils;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        return DisplayUtils.dpToPx(context, dp);
    }
}
