/*
 * Shows the app's settings screen by placing a PreferencesFragment in the simple content layout.
 * It also offers a static writer that records a string under the "highestSku" key in the default
 * shared preferences.
 */
package com.jalnovia.applyse.preferences;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;

import com.jalnovia.applyse.R;

public class PreferencesActivity extends ActionBarActivity {

    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);
        setContentView(R.layout.simple_content);
        getFragmentManager().beginTransaction()
                .replace(R.id.content, new PreferencesFragment())
                .commit();
    }

    public static void setHighestSku(Context context, String highest) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so callers never wait on storage.
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putString("highestSku", highest)
                .apply();
    }
}
