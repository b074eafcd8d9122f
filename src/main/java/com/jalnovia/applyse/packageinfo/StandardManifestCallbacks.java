/*
 * Links the manifest fetcher to the screen. A loaded manifest file goes to the host's showManifest
 * callback. Each load state change invalidates the activity's options menu, so the fragment
 * rebuilds it with or without the loading view.
 */
package com.jalnovia.applyse.packageinfo;

import android.app.Activity;

import java.io.File;

class StandardManifestCallbacks implements AsyncLoaderManifestFetcher.ManifestCallbacks {

    private Activity activity;
    private PackageInfoCallbacks packageInfoCallbacks;

    public StandardManifestCallbacks(Activity activity, PackageInfoCallbacks packageInfoCallbacks) {
        this.activity = activity;
        this.packageInfoCallbacks = packageInfoCallbacks;
    }

    @Override
    public void loadedManifest(File manifestFile) {
        packageInfoCallbacks.showManifest(manifestFile);
    }

    @Override
    public void manifestLoadStateChanged() {
        activity.invalidateOptionsMenu();
    }
}
