/*
 * Wraps the default shared preferences to read the highlight pattern and the colour setting, seed
 * defaults from the preferences XML, and remember whether the activity list showcase has been
 * shown.
 */
package com.jalnovia.applyse.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jalnovia.applyse.R;

public class PreferencesStore {

    private static final String SHOWN_ACTIVITY_ICON_SHOWCASE = "shownActivityIconShowcase";

    private final Context context;
    private final SharedPreferences preferences;

    public PreferencesStore(Context context) {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void storeHasShownActivityListShowcase() {
        preferences.edit().putBoolean(SHOWN_ACTIVITY_ICON_SHOWCASE, true).apply();
    }

    public boolean hasNotShownActivityListShowcase() {
        // The stored flag defaults to false, so this returns true until
        // storeHasShownActivityListShowcase has run once.
        return !preferences.getBoolean(SHOWN_ACTIVITY_ICON_SHOWCASE, false);
    }

    public void defaults() {
        // With readAgain false, the XML defaults are applied only the first time, and later calls
        // leave stored values untouched.
        PreferenceManager.setDefaultValues(context, R.xml.preferences, false);
    }

    public String getHighlightPattern() {
        // Null when no highlight pattern has been stored.
        return preferences.getString("highlight", null);
    }

    public boolean useIapColour() {
        return preferences.getBoolean("iap_color", true);
    }
}
