/*
 * Holds DetailPackageEntry, a snapshot of a PackageEntry's PackageInfo fields taken once in its
 * constructor.
 */
package com.jalnovia.applyse.data;

import android.content.pm.PackageInfo;

public class Entries {

    /**
     * The fields of a package that its rows and details show, read once from its PackageInfo.
     */
    public static class DetailPackageEntry {
        /**
         * The entry the fields were read from, so callers can still reach its label and icon.
         */
        public final PackageEntry mEntry;
        /**
         * The requested permissions, or null when the package requests none.
         */
        public final String[] permissions;
        public final String versionName;
        public final int versionCode;
        /**
         * Both install times are milliseconds since the epoch, as PackageInfo reports them.
         */
        public final long firstInstall;
        public final long lastUpdate;

        public DetailPackageEntry(PackageEntry entry) {
            mEntry = entry;
            PackageInfo info = entry.getPackageInfo();
            // This assigns the same array the PackageInfo holds; it does not copy it.
            permissions = info.requestedPermissions;
            versionName = info.versionName;
            versionCode = info.versionCode;
            firstInstall = info.firstInstallTime;
            lastUpdate = info.lastUpdateTime;
        }
    }
}
