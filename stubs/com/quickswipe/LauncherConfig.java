// Stand-in for com.quickswipe.LauncherConfig of the unpublished quick-swipe module: the settings
// that the launcher model is built with (here, the application context it works in).
package com.quickswipe;

import android.content.Context;

public class LauncherConfig {

    final Context context;

    public LauncherConfig(Context context) {
        this.context = context.getApplicationContext();
    }
}
