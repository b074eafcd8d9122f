/*
 * Hands out one shared Stats instance, created lazily on the first get call as an AnalyticsStats
 * whose tracker is built from the analytics XML resource.
 */
package com.jalnovia.applyse.stats;

import android.content.Context;

import com.jalnovia.applyse.R;
import com.google.android.gms.analytics.GoogleAnalytics;

public class StatsManager {

    private static Stats staticStats;

    public static Stats get(Context context) {
        // The Context from the first call builds the tracker; contexts passed in later calls are
        // ignored.
        if (staticStats == null) {
            staticStats = createStats(context);
        }
        return staticStats;
    }

    private static Stats createStats(Context context) {
        return new AnalyticsStats(GoogleAnalytics.getInstance(context).newTracker(R.xml.analytics));
    }
}
