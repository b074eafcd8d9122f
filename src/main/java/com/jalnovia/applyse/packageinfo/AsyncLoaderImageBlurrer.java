/*
 * Draws a drawable into a 64 by 64 bitmap on the calling thread. A Loader then applies a two-pass
 * box blur to that bitmap in the background and hands the result to BlurCallbacks. Only the bitmap
 * copy crosses threads, and every call restarts the same loader id, so a newer request replaces an
 * older one.
 */
package com.jalnovia.applyse.packageinfo;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.AsyncTaskLoader;
import android.content.Loader;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

/**
 * Blurs an icon through a Loader, off the main thread, for the details screen's backdrop.
 */
public class AsyncLoaderImageBlurrer {

    /**
     * This differs from the manifest fetcher's id 2, so both loaders can live in one LoaderManager
     * without replacing each other.
     */
    private static final int LOADER_BLUR = 1;
    /**
     * The icon is always blurred at this size, 4096 pixels, whatever the drawable's own size.
     */
    private static final int SIZE = 64;
    /**
     * Each pass averages up to 2 × 6 + 1 = 13 pixels along one axis.
     */
    private static final int RADIUS = 6;

    private final Activity activity;
    private final LoaderManager loaderManager;

    public AsyncLoaderImageBlurrer(Activity activity, LoaderManager loaderManager) {
        this.activity = activity;
        this.loaderManager = loaderManager;
    }

    /**
     * The drawable is drawn here, on the calling thread that owns it; only its copy is blurred in
     * the background.
     */
    public void blurImage(Drawable drawable, final BlurCallbacks callbacks) {
        final Bitmap icon = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        // The drawable's bounds are saved here and restored after drawing, so anywhere else it is
        // shown keeps its layout.
        Rect bounds = drawable.copyBounds();
        drawable.setBounds(0, 0, SIZE, SIZE);
        drawable.draw(new Canvas(icon));
        drawable.setBounds(bounds);

        // Restarting with the fixed id drops any earlier blur loader under that id and starts this
        // one.
        loaderManager.restartLoader(LOADER_BLUR, null, new LoaderManager.LoaderCallbacks<Bitmap>() {
            @Override
            public Loader<Bitmap> onCreateLoader(int id, Bundle args) {
                return new AsyncTaskLoader<Bitmap>(activity) {
                    @Override
                    protected void onStartLoading() {
                        // Without forceLoad, an AsyncTaskLoader never runs loadInBackground when
                        // it starts loading.
                        forceLoad();
                    }

                    @Override
                    public Bitmap loadInBackground() {
                        return blur(icon);
                    }
                };
            }

            @Override
            public void onLoadFinished(Loader<Bitmap> loader, Bitmap data) {
                // LoaderManager delivers the result here on the main thread.
                callbacks.imageBlurred(data);
            }

            @Override
            public void onLoaderReset(Loader<Bitmap> loader) {
            }
        });
    }

    /**
     * A box blur, across the rows and then down the columns.
     */
    private static Bitmap blur(Bitmap in) {
        int w = in.getWidth();
        int h = in.getHeight();
        int[] pixels = new int[w * h];
        in.getPixels(pixels, 0, w, 0, 0, w, h);
        // Rows are blurred first with step (1, 0), then columns with step (0, 1) on the row
        // result. Away from the edges, the two passes together give a 13 by 13 box average.
        pixels = pass(pass(pixels, w, h, 1, 0), w, h, 0, 1);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /**
     * Each pixel becomes the mean of its neighbours within RADIUS along (dx, dy), per channel.
     */
    private static int[] pass(int[] src, int w, int h, int dx, int dy) {
        int[] dst = new int[src.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = -RADIUS; k <= RADIUS; k++) {
                    int sx = x + k * dx;
                    int sy = y + k * dy;
                    // Samples outside the bitmap are skipped rather than clamped, so fewer pixels
                    // are averaged near the edges. At x = 0, only offsets 0 to 6 count, which is
                    // seven pixels.
                    if (sx < 0 || sy < 0 || sx >= w || sy >= h) {
                        continue;
                    }
                    int c = src[sy * w + sx];
                    // The unsigned shift keeps an alpha of 255 as 255 instead of turning it
                    // negative.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                // n is at least 1, since offset 0 always lies inside the bitmap. Integer division
                // truncates, so red values 10, 10 and 11 give 31 / 3 = 10.
                dst[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
            }
        }
        return dst;
    }

    public interface BlurCallbacks {
        void imageBlurred(Bitmap data);
    }
}
