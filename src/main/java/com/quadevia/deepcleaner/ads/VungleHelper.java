/*
 * A static entry that starts the Vungle SDK with the app id constant and the application context
 * rather than the caller's, reporting the outcome to the given callback.
 */
package com.quadevia.deepcleaner.ads;

import android.content.Context;

import com.vungle.warren.InitCallback;
import com.vungle.warren.Vungle;

/**
 * Starts the Vungle SDK with the app's id.
 */
public final class VungleHelper {
    public static final String VUNGLE_APP_ID = "YOUR_VUNGLE_APP_ID";

    public static void init(Context context, InitCallback callback) {
        Vungle.init(VUNGLE_APP_ID, context.getApplicationContext(), callback);
    }
}
