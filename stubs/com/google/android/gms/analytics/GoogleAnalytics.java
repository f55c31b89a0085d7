// Stand-in for Google Analytics (com.google.android.gms.analytics.GoogleAnalytics), whose
// implementation is not served: hands out trackers that keep their hits on the device.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private final Context context;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * A tracker for the configuration in the given XML resource.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
