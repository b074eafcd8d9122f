/*
 * Writes each screen or UI event to the Android log at warning level, tagged with the class name
 * and formatted as "category - event".
 */
package com.jalnovia.applyse.stats;

import android.util.Log;

public class LoggerStats implements Stats {
    @Override
    public void postScreenEvent(String event) {
        log("screen", event);
    }

    @Override
    public void postUiEvent(String event) {
        log("ui", event);
    }

    private void log(String category, String event) {
        Log.w(getClass().getSimpleName(), String.format("%1$s - %2$s", category, event));
    }
}
