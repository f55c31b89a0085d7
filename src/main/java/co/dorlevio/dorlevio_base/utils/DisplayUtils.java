/*
 * Converts dp to whole pixels using the current display density.
 */
package co.dorlevio.dorlevio_base.utils;

import android.content.Context;

/**
 * Converts between the screen's units.
 */
public class DisplayUtils {

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 rounds positive values: 10 dp at density 2.75 is 27.5, which becomes 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
