/*
 * Stand-in for Google Analytics, which no reachable registry serves: only the members this app
 * calls. It logs each hit and sends nothing anywhere.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    public void send(Map<String, String> hit) {
        Log.i("Tracker", hit.get(HitBuilders.CATEGORY) + " " + hit.get(HitBuilders.ACTION));
    }
}
