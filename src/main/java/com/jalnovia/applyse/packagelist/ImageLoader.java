/*
 * Supplies package icons to list rows, answering from an LRU cache keyed by package name and
 * otherwise fetching the icon on an AsyncTask. The holder is told about the task before it runs,
 * so a recycled row can cancel it later. On completion the task delivers the drawable, clears the
 * holder's record and fills the cache for the next lookup.
 */
package com.jalnovia.applyse.packagelist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.LruCache;
import android.view.View;

import com.jalnovia.applyse.data.Entries;
import com.jalnovia.applyse.data.PackageEntry;

public class ImageLoader {

    private final LruCache<String, Drawable> lruCache;
    private final Context context;

    public ImageLoader(LruCache<String, Drawable> lruCache, Context context) {
        this.lruCache = lruCache;
        this.context = context;
    }

    public void retrieveIcon(ImageHolder imageHolder, Entries.DetailPackageEntry currentItem) {
        Drawable iconDrawable = lruCache.get(currentItem.mEntry.getPackageName());
        if (iconDrawable == null) {
            IconAsyncTask task = new IconAsyncTask(imageHolder, currentItem.mEntry, context, lruCache);
            // Handing the task over before execute lets the row record it as its tag, so
            // cancelPreviousTask or the adapter's scrap handling can find and cancel it even while
            // it is still queued.
            imageHolder.willLoad(task);
            task.execute(currentItem.mEntry);
        } else {
            imageHolder.setIconFromCache(iconDrawable);
        }
    }

    /**
     * Cancels the task the holder recorded, so an earlier item's icon never lands on a reused row,
     * and makes the holder forget it.
     */
    public void cancelPreviousTask(ImageHolder imageHolder) {
        // Rows record their task as their view tag (see willLoad).
        AsyncTask oldTask = (AsyncTask) ((View) imageHolder).getTag();
        if (oldTask != null) {
            oldTask.cancel(true);
        }
        imageHolder.hasFinishedLoading();
    }


    public static class IconAsyncTask extends AsyncTask<PackageEntry, Void, Drawable> {

        private final ImageHolder imageHolder;
        private final PackageEntry item;
        private final Context context;
        private final LruCache<String, Drawable> lruCache;

        public IconAsyncTask(ImageHolder imageHolder, PackageEntry item, Context context, LruCache<String, Drawable> lruCache) {
            this.imageHolder = imageHolder;
            this.item = item;
            this.context = context;
            this.lruCache = lruCache;
        }

        @Override protected void onPreExecute() {
            imageHolder.willGetIconSlowly();
        }

        @Override protected Drawable doInBackground(PackageEntry... currentItems) {
            return currentItems[0].getIcon(context);
        }

        /**
         * Runs only for a load that was not cancelled, since AsyncTask routes cancelled tasks to
         * onCancelled instead, so a stale task neither sets an icon nor fills the cache.
         * LruCache.put throws on a null value, so getIcon must not return null here.
         */
        @Override protected void onPostExecute(Drawable drawable) {
            imageHolder.setIconFromLoad(drawable);
            imageHolder.hasFinishedLoading();
            lruCache.put(item.getPackageName(), drawable);
        }
    }
}
