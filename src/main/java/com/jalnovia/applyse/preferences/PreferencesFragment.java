/*
 * Shows the settings screen built from the preferences XML resource.
 */
package com.jalnovia.applyse.preferences;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.jalnovia.applyse.R;

/**
 * The settings the app reads: "readable" and "highlight".
 */
public class PreferencesFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The entries are inflated after super.onCreate, which sets up the fragment's preference
        // manager.
        addPreferencesFromResource(R.xml.preferences);
    }
}
