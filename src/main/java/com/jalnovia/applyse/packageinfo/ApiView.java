/*
 * A TextView that keeps an ApplicationInfo. When load is called, it posts one Runnable to its own
 * message queue, and that Runnable writes the SDK levels through the sdk_levels string.
 */
package com.jalnovia.applyse.packageinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jalnovia.applyse.R;

/**
 * Shows a package's target and minimum SDK levels. The levels are filled in on the view's next
 * turn of the main loop, which stopLoading cancels.
 */
public class ApiView extends TextView {

    private ApplicationInfo info;

    /**
     * One shared instance, so removeCallbacks in stopLoading matches the Runnable that was posted.
     */
    private final Runnable fill = new Runnable() {
        @Override
        public void run() {
            // Target level comes first, then minimum; for levels 30 and 21 the format gets 30, 21.
            setText(getResources().getString(R.string.sdk_levels, info.targetSdkVersion, info.minSdkVersion));
        }
    };

    public ApiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInfo(ApplicationInfo info) {
        this.info = info;
    }

    /**
     * Does nothing until setInfo has been given the package's ApplicationInfo.
     */
    public void load() {
        if (info != null) {
            post(fill);
        }
    }

    public void stopLoading() {
        removeCallbacks(fill);
    }
}
