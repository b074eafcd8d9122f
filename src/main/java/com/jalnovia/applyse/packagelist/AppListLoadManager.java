/*
 * Serves as the loader callbacks for the package list: it creates a PackageListLoader bound to the
 * given activity and fans each finished result out to every registered Callbacks listener. A reset
 * sends null instead, so listeners can drop the entries they hold. Listeners are added and removed
 * around their visible lifetime.
 */
package com.jalnovia.applyse.packagelist;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;

import com.jalnovia.applyse.data.PackageEntry;

import java.util.ArrayList;
import java.util.List;

class AppListLoadManager implements LoaderManager.LoaderCallbacks<List<PackageEntry>> {

    private final Activity activity;
    /**
     * This is a plain list, so registering the same listener twice delivers each result twice, and
     * each removal drops one occurrence.
     */
    private List<Callbacks> callbacksList = new ArrayList<>();

    public AppListLoadManager(Activity activity) {
        this.activity = activity;
    }

    @Override public Loader<List<PackageEntry>> onCreateLoader(int id, Bundle args) {
        return new PackageListLoader(activity);
    }

    @Override public void onLoadFinished(Loader<List<PackageEntry>> listLoader, List<PackageEntry> packageEntries) {
        for (Callbacks callbacks : callbacksList) {
            callbacks.packagesLoaded(packageEntries);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<PackageEntry>> listLoader) {
        for (Callbacks callbacks : callbacksList) {
            callbacks.packagesLoaded(null);
        }
    }

    public void addCallbacks(Callbacks callbacks) {
        callbacksList.add(callbacks);
    }

    public void removeCallbacks(Callbacks callbacks) {
        callbacksList.remove(callbacks);
    }

    public static interface Callbacks {
        void packagesLoaded(List<PackageEntry> packageEntries);
    }
}
