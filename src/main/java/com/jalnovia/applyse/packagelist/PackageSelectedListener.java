/*
 * Receives the package entry the user picked from the list.
 */
package com.jalnovia.applyse.packagelist;

import com.jalnovia.applyse.data.PackageEntry;

public interface PackageSelectedListener {
    public void onPackageSelected(PackageEntry packageEntry);
}
