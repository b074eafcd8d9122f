/*
 * Triggers a reload of the installed-app list whenever a package is added, changed, removed or
 * replaced, but only while the owning list fragment is resumed. The caller attaches it to an
 * activity with register and detaches it with unregister on the same activity. The reload runs
 * through the fragment's LoaderManager with the supplied load callbacks.
 */
package com.jalnovia.applyse.packagelist;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

class ReloadAppListReceiver extends BroadcastReceiver {

    static final IntentFilter FILTER_FULL;
    static {
        FILTER_FULL = new IntentFilter();
        FILTER_FULL.addAction(Intent.ACTION_PACKAGE_ADDED);
        FILTER_FULL.addAction(Intent.ACTION_PACKAGE_CHANGED);
        FILTER_FULL.addAction(Intent.ACTION_PACKAGE_REMOVED);
        FILTER_FULL.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry package:NAME data, which a filter without the scheme rejects.
        FILTER_FULL.addDataScheme("package");
    }

    private final PackageListFragment packageListFragment;
    private final Activity activity;
    private final LoaderManager loaderManager;

    private final AppListLoadManager appListLoadManager;

    public ReloadAppListReceiver(PackageListFragment packageListFragment, LoaderManager loaderManager,
            AppListLoadManager appListLoadManager) {
        this.packageListFragment = packageListFragment;
        // Captured once at construction, so if the fragment is not yet attached this stays null
        // and onReceive never reloads.
        activity = packageListFragment.getActivity();
        this.loaderManager = loaderManager;
        this.appListLoadManager = appListLoadManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity != null && packageListFragment.isResumed()) {
            // Loader id 0 reuses the existing loader if there is one, and forceLoad starts a fresh
            // load even when data was already delivered.
            loaderManager.initLoader(0, null, appListLoadManager).forceLoad();
        }
    }

    public void register(Activity activity) {
        activity.registerReceiver(this, FILTER_FULL);
    }

    public void unregister(Activity activity) {
        activity.unregisterReceiver(this);
    }

} // end class
