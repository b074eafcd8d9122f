/*
 * Routes search text from a SearchView to the adapter's Filter, treating a submit like any text
 * change. When the action view collapses, it sends a null constraint instead.
 */
package com.jalnovia.applyse.packagelist;

import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;
import android.widget.SearchView;

/**
 * Filters the package list by the search action's text; collapsing the action clears the filter.
 */
class FilterAdapterQueryCallbacks implements SearchView.OnQueryTextListener, MenuItemCompat.OnActionExpandListener {

    private final PackageEntryAdapter adapter;

    public FilterAdapterQueryCallbacks(PackageEntryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return onQueryTextChange(query);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        adapter.getFilter().filter(newText);
        // Returning true marks the event as handled by this listener.
        return true;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        // Returning true lets the action view expand.
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        // A null constraint clears the filter, so every entry shows again.
        adapter.getFilter().filter(null);
        return true;
    }
}
