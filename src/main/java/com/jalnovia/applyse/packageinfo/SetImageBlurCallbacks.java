/*
 * Receives the blurred icon bitmap, sets it on the background image view and then reveals that
 * view through its hide helper. A null bitmap leaves the view unchanged.
 */
package com.jalnovia.applyse.packageinfo;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.jalnovia.applyse.utils.LoadHideHelper;

class SetImageBlurCallbacks implements AsyncLoaderImageBlurrer.BlurCallbacks {

    private final ImageView imageView;
    private final LoadHideHelper hideHelper;

    public SetImageBlurCallbacks(ImageView imageView, LoadHideHelper hideHelper) {
        this.imageView = imageView;
        this.hideHelper = hideHelper;
    }

    @Override
    public void imageBlurred(Bitmap data) {
        if (data != null) {
            imageView.setImageBitmap(data);
            hideHelper.show();
        }
    }
}
