/*
 * Supplies plain list rows for the adapter: a fresh PackageEntryListView when there is no recycled
 * view, otherwise the recycled view itself.
 */
package com.jalnovia.applyse.packagelist;

import android.content.Context;
import android.view.View;

public class PackageEntryListViewFactory implements PackageEntryView.Factory {

    private final Context context;

    public PackageEntryListViewFactory(Context context) {
        this.context = context;
    }

    @Override
    public PackageEntryView getPackageEntryView(View view) {
        PackageEntryView packageEntryView;
        if (view == null) {
            packageEntryView = new PackageEntryListView(context, null);
        } else {
            // The cast assumes recycled views came from this factory, which holds because the
            // adapter only returns rows built here.
            packageEntryView = (PackageEntryView) view;
        }
        return packageEntryView;
    }
}
