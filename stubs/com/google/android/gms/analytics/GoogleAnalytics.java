/*
 * Stand-in for Google Analytics, which no reachable registry serves: only the members this app
 * calls. It sends nothing anywhere.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    /**
     * Context unused here; the library builds its instance from it.
     */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * The configuration resource is not read.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
