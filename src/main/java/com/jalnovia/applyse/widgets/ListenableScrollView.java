/*
 * Passes every scroll change of this ScrollView to one optional listener, as the old and new
 * vertical offsets.
 */
package com.jalnovia.applyse.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells one listener each time its vertical scroll position changes.
 */
public class ListenableScrollView extends ScrollView {

    /**
     * There is one listener. setScrollListener replaces it, and setting null stops the calls.
     */
    private OnScrollListener scrollListener;

    public ListenableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The framework's own handling runs before the listener hears of the change.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // Only top offsets are passed; horizontal values are dropped.
            scrollListener.onScroll(oldt, t);
        }
    }

    public interface OnScrollListener {
        void onScroll(int scrolledFrom, int scrolledTo);
    }
}
