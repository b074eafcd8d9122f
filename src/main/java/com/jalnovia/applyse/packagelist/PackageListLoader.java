/*
 * Loads every installed package off the main thread, wraps each in a PackageEntry and sorts them
 * by label. The last result is kept and flagged valid, so a later start delivers it without
 * reloading. A reset clears it, which makes the next start query the PackageManager again.
 */
package com.jalnovia.applyse.packagelist;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.jalnovia.applyse.data.PackageEntry;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PackageListLoader extends AsyncTaskLoader<List<PackageEntry>> {

    /**
     * Compares labels with a default-locale Collator rather than by String order, so "alpha" sorts
     * before "Beta" even though uppercase 'B' comes before lowercase 'a' in plain code-point
     * comparison.
     */
    public static final Comparator<PackageEntry> ALPHA = new Comparator<PackageEntry>() {
        private final Collator sCollator = Collator.getInstance();
        @Override public int compare(PackageEntry lhs, PackageEntry rhs) {
            return sCollator.compare(lhs.getLabel(), rhs.getLabel());
        }
    };

    /**
     * Requests permission and activity data in every returned PackageInfo.
     */
    public static final int FLAGS = PackageManager.GET_PERMISSIONS
            | PackageManager.GET_ACTIVITIES;

    private ArrayList<PackageEntry> packageEntries;
    private boolean isValidLoad;
    private final PackageManager packageManager;

    public PackageListLoader(Context context) {
        super(context);
        isValidLoad = false;
        packageManager = context.getPackageManager();
        packageEntries = new ArrayList<>();
    }

    @Override
    protected void onStartLoading() {
        if (isValidLoad) {
            deliverResult(packageEntries);
        } else {
            forceLoad();
        }
    }

    @Override
    public List<PackageEntry> loadInBackground() {
        // Cleared first so that a start arriving during the load triggers another load instead of
        // delivering a half-filled list.
        isValidLoad = false;
        // Each load fills a new list: the LoaderManager does not deliver the instance it already
        // holds, so a refilled one would never reach the screen.
        packageEntries = new ArrayList<>();
        List<PackageInfo> systemInfo = packageManager.getInstalledPackages(FLAGS);
        for (PackageInfo sys : systemInfo) packageEntries.add(new PackageEntry(sys, packageManager));
        Collections.sort(packageEntries, ALPHA);
        isValidLoad = true;
        return packageEntries;
    }

    @Override
    protected void onReset() {
        super.onReset();
        isValidLoad = false;
        packageEntries.clear();
    }
}
