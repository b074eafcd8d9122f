/*
 * Follows one icon load: the task is handed over, then a slow-load notice, the loaded icon and a
 * finish notice arrive; a cached icon comes straight through setIconFromCache.
 */
package com.jalnovia.applyse.packagelist;

import android.graphics.drawable.Drawable;

public interface ImageHolder {
    void willGetIconSlowly();
    void setIconFromCache(Drawable iconDrawable);
    void setIconFromLoad(Drawable iconDrawable);
    void willLoad(ImageLoader.IconAsyncTask iconAsyncTask);
    void hasFinishedLoading();
}
