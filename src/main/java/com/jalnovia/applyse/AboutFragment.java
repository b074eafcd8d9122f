/*
 * Builds the About screen as one padded TextView, filling the about_text string with the app name
 * and this app's own versionName, which it reads from the package manager.
 */
package com.jalnovia.applyse;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The app's name, version and what it does.
 */
public class AboutFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String version;
        try {
            version = getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The version stays empty when looking up this app's own package fails, so the format
            // call still gets its second argument.
            version = "";
        }
        TextView text = new TextView(getActivity());
        // Converts 16 dp to pixels. On a density of 2.0 this gives 32, and the cast drops any
        // fraction.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setText(getString(R.string.about_text, getString(R.string.app_name), version));
        return text;
    }
}
