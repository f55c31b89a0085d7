// Stand-in for Google Analytics' Tracker (com.google.android.gms.analytics.Tracker), whose
// implementation is not served: keeps the hits it is sent instead of uploading them.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Tracker {

    private final List<Map<String, String>> hits = new ArrayList<>();
    private String screenName;

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /**
     * Keeps the hit as given without adding the screen name, unlike Google Analytics, where a
     * screen name set on the tracker goes into each hit it sends.
     */
    public void send(Map<String, String> hit) {
        hits.add(hit);
    }
}
