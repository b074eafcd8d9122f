/*
 * Inflates a placeholder layout and declares itself as content that never goes on the back stack,
 * whatever the isTablet argument is.
 */
package com.jalnovia.applyse;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalnovia.applyse.utils.FragmentDetails;

/**
 * A simple marker fragment
 */
public class NothingFragment extends Fragment implements FragmentDetails {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_nothing, container, false);
    }

    @Override
    public boolean isContent() {
        return true;
    }

    @Override
    public boolean isBackStackable(boolean isTablet) {
        // The isTablet argument is ignored, so the result is false on both layouts.
        return false;
    }
}
