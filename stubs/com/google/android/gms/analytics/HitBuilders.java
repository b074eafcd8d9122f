/*
 * Stand-in for Google Analytics, which no reachable registry serves: only the members this app
 * calls.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    static final String CATEGORY = "category";
    static final String ACTION = "action";

    public static class EventBuilder {
        private final Map<String, String> hit = new HashMap<String, String>();

        public EventBuilder setCategory(String category) {
            hit.put(CATEGORY, category);
            return this;
        }

        public EventBuilder setAction(String action) {
            hit.put(ACTION, action);
            return this;
        }

        /**
         * Unlike Google Analytics, build adds no hit-type entry, and its keys are not the
         * library's parameter names.
         */
        public Map<String, String> build() {
            return new HashMap<String, String>(hit);
        }
    }
}
