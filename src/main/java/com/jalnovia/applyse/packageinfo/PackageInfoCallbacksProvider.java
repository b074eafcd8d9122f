/*
 * Lets a fragment get PackageInfoCallbacks from its hosting activity.
 */
package com.jalnovia.applyse.packageinfo;

public interface PackageInfoCallbacksProvider {
    PackageInfoCallbacks getPackageInfoCallbacks();
}
