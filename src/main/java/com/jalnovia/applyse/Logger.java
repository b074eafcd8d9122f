/*
 * Static helpers over Logcat, with named stopwatch timings kept in one shared map keyed by the
 * caller's label.
 */
package com.jalnovia.applyse;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * A simple wrapper around Logcat; debug messages are discarded
 */
public class Logger {

    private static final Map<String, Long> timingMap = new HashMap<String, Long>();

    public static void exception(final Throwable e) {
        e.printStackTrace();
    }

    public static void d(Object instance, String s) {
        d(instance.getClass().getSimpleName(), s);
    }

    public static void d(String tag, String s) {
    }

    public static void w(String tag, String s) {
        Log.w(tag, s);
    }

    public static void beginTiming(String what) {
        timingMap.put(what, System.currentTimeMillis());
    }

    public static void endTiming(String what) {
        if (timingMap.containsKey(what)) {
            // Entries are never removed, so a later endTiming measures from the same start; for
            // example, beginning at 1000 ms and ending at 1250 ms gives "X took 250 millis".
            long diff = System.currentTimeMillis() - timingMap.get(what);
            d("Timing", String.format("%1$s took %2$d millis", what, diff));
        } else {
            w("Timing", "Ended a timing without starting it");
        }
    }
}
