/*
 * Sends screen and UI events to a Google Analytics tracker as event hits, using the event name as
 * the action and a fixed category for each kind of event.
 */
package com.jalnovia.applyse.stats;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsStats implements Stats {

    private static final String CATEGORY_SCREEN = "screen";
    private static final String CATEGORY_UI = "ui-event";

    private final Tracker tracker;

    public AnalyticsStats(Tracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void postScreenEvent(String event) {
        tracker.send(new HitBuilders.EventBuilder().setCategory(CATEGORY_SCREEN).setAction(event).build());
    }

    @Override
    public void postUiEvent(String event) {
        tracker.send(new HitBuilders.EventBuilder().setCategory(CATEGORY_UI).setAction(event).build());
    }
}
