/*
 * Builds colours from a fraction between 0 and 1: either a copy of a colour with that alpha, or an
 * opaque grey of that brightness.
 */
package com.jalnovia.applyse.utils;

import android.graphics.Color;

public class ColorUtils {

    public static int getTransparentColor(int color, float p) {
        // The cast truncates: p = 0.5 gives an alpha of 127, not 128.
        int alpha = (int) (255 * p);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    public static int getGreyscale(float intensity) {
        int grey = (int) (255 * intensity);
        return Color.argb(255, grey, grey, grey);
    }
}
