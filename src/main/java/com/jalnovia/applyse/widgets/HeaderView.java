/*
 * Inflates a header layout with title and package text views and tints its background with the
 * theme color at an opacity driven by scroll position. All three constructors call init, which
 * reads the fade distance and base color and starts the header at the lowest opacity. Each
 * onScroll derives one alpha from scrolledTo and applies it to the background and both text
 * colors.
 */
package com.jalnovia.applyse.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnovia.applyse.Logger;
import com.jalnovia.applyse.R;
import com.jalnovia.applyse.utils.ColorUtils;

public class HeaderView extends RelativeLayout implements ListenableScrollView.OnScrollListener {
    private final float MIN_OPACITY = 0.2f;
    private final float MAX_OPACITY = 0.6f;
    private int mOpacityLength = 128;

    private int mHeaderColor;
    private TextView mHeaderTitle;
    private TextView mHeaderPackage;

    public HeaderView(Context context) {
        super(context);
        init();
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {

        LayoutInflater.from(getContext()).inflate(R.layout.item_base_app, this);

        // Replaces the default 128 with a pixel dimension; this is the scroll distance at which
        // the fade stops growing.
        mOpacityLength = getResources().getDimensionPixelSize(R.dimen.opacity_length);
        mHeaderColor = getResources().getColor(R.color.ThemeColor);
        mHeaderTitle = (TextView) findViewById(R.id.base_name);
        mHeaderPackage = (TextView) findViewById(R.id.base_package);
        setBackgroundColor(ColorUtils.getTransparentColor(mHeaderColor, MIN_OPACITY));

    }

    @Override
    public void onScroll(int scrolledFrom, int scrolledTo) {
        Logger.d(this, "" + scrolledTo);
        // Header opacity grows with the scroll distance, from MIN_OPACITY up to MIN_OPACITY + MAX_OPACITY
        float finalAlpha = (float) (MIN_OPACITY + Math.min(MAX_OPACITY, scrolledTo/(float)mOpacityLength*(double) MAX_OPACITY));
        setBackgroundColor(ColorUtils.getTransparentColor(mHeaderColor, finalAlpha));
        // Both text colors use the same alpha as the background.
        mHeaderPackage.setTextColor(ColorUtils.getGreyscale(finalAlpha));
        mHeaderTitle.setTextColor(ColorUtils.getGreyscale(finalAlpha));
    }
}
