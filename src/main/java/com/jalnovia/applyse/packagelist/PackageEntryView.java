/*
 * Row contract for the package list: binding an entry with its icon loader, highlighting, exposing
 * the View, and a factory that reuses or creates rows.
 */
package com.jalnovia.applyse.packagelist;

import android.view.View;

import com.jalnovia.applyse.data.Entries;

public interface PackageEntryView extends ImageHolder {
    void bind(Entries.DetailPackageEntry currentItem, ImageLoader imageLoader);
    void highlight();
    void unhighlight();
    View getView();

    static interface Factory {
        PackageEntryView getPackageEntryView(View unscrappedView);
    }
}
