/*
 * These are the navigation requests the package info screen makes to its host: permission details,
 * activity list, manifest file and system app info.
 */
package com.jalnovia.applyse.packageinfo;

import android.content.pm.ApplicationInfo;

import com.jalnovia.applyse.data.PackageEntry;

import java.io.File;

public interface PackageInfoCallbacks {
    void showPermissionDetails(PackageEntry packageEntry);
    void showActivityList(PackageEntry mEntry);
    void showManifest(File manifestFile);
    void showAppInfo(ApplicationInfo appInfo);
}
