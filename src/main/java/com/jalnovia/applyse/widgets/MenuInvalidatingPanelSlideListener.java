/*
 * Makes an activity rebuild its options menu whenever a sliding pane finishes opening or closing.
 */
package com.jalnovia.applyse.widgets;

import android.app.Activity;
import android.support.v4.widget.SlidingPaneLayout;
import android.view.View;

import com.jalnovia.applyse.Logger;

public class MenuInvalidatingPanelSlideListener implements SlidingPaneLayout.PanelSlideListener {
    private final Activity activity;

    public MenuInvalidatingPanelSlideListener(Activity activity) {
        this.activity = activity;
    }

    /**
     * Intermediate slide offsets are ignored, so the menu is rebuilt only at the two end states
     * rather than on every drag frame.
     */
    @Override
    public void onPanelSlide(View panel, float slideOffset) {
    }

    @Override
    public void onPanelOpened(View panel) {
        Logger.d(this, "opened to invalidate");
        activity.invalidateOptionsMenu();
    }

    @Override
    public void onPanelClosed(View panel) {
        Logger.d(this, "closed to invalidate");
        activity.invalidateOptionsMenu();
    }
}
