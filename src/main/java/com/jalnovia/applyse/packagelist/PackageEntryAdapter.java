/*
 * Adapts loaded package entries to recycled row views. Each row comes from the list-view factory,
 * is bound to its entry and the shared icon loader, and is highlighted when its package name
 * contains the saved highlight pattern. As a recycler listener, the adapter also cancels any icon
 * task a row still holds when the row goes to the scrap heap.
 */
package com.jalnovia.applyse.packagelist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import com.jalnovia.applyse.R;
import com.jalnovia.applyse.data.Entries;
import com.jalnovia.applyse.data.PackageEntry;
import com.jalnovia.applyse.preferences.PreferencesStore;

import java.util.List;

class PackageEntryAdapter extends ArrayAdapter<PackageEntry> implements AbsListView.RecyclerListener {

    private final ImageLoader imageLoader;
    private final String highlightPattern;
    private final PackageEntryView.Factory packageEntryViewFactory;

    public PackageEntryAdapter(Context context) {
        super(context, R.layout.item_base_app);
        // LruCache counts entries by default, so this cache keeps the twenty most recently used
        // icons.
        imageLoader = new ImageLoader(new LruCache<String, Drawable>(20), getContext());
        this.highlightPattern = new PreferencesStore(context).getHighlightPattern();
        this.packageEntryViewFactory = new PackageEntryListViewFactory(getContext());
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        Entries.DetailPackageEntry currentItem = new Entries.DetailPackageEntry(getItem(position));
        PackageEntryView packageEntryView = packageEntryViewFactory.getPackageEntryView(convertView);
        packageEntryView.bind(currentItem, imageLoader);
        // Both branches are needed because rows are reused: a row highlighted for an earlier entry
        // keeps that background until unhighlight resets it.
        if (shouldHighlight(currentItem)) {
            packageEntryView.highlight();
        } else {
            packageEntryView.unhighlight();
        }
        return packageEntryView.getView();
    }

    private boolean shouldHighlight(Entries.DetailPackageEntry currentItem) {
        // This is a substring match, and an empty or null pattern turns highlighting off; for
        // example, pattern "demo" marks "org.demo.app" but not "org.example".
        return !TextUtils.isEmpty(highlightPattern) && currentItem.mEntry.getPackageName().contains(highlightPattern);
    }

    public void setData(List<PackageEntry> packageEntries) {
        clear();
        if (packageEntries != null) {
            addAll(packageEntries);
        }
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        cancelAssociatedTask(view);
    }

    private void cancelAssociatedTask(View view) {
        AsyncTask oldTask = (AsyncTask) view.getTag();
        if (oldTask != null && !oldTask.isCancelled()) {
            oldTask.cancel(true);
        }
    }
}
