/*
 * Turns a tap on a grid cell into a package selection by looking up the adapter's entry at the
 * tapped position and passing it to the listener.
 */
package com.jalnovia.applyse.packagelist;

import android.view.View;
import android.widget.AdapterView;

class PackageSelectedClickListener implements AdapterView.OnItemClickListener {

    private PackageSelectedListener packageSelectedListener;
    private PackageEntryAdapter packageEntryAdapter;

    public PackageSelectedClickListener(PackageSelectedListener packageSelectedListener, PackageEntryAdapter packageEntryAdapter) {
        this.packageSelectedListener = packageSelectedListener;
        this.packageEntryAdapter = packageEntryAdapter;
    }

    @Override public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
        // The position indexes the adapter directly; the view and id are not needed.
        packageSelectedListener.onPackageSelected(packageEntryAdapter.getItem(position));
    }
}
