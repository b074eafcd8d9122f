/*
 * Looks up an installed package's ApplicationInfo by name, through the PackageManager taken from
 * the Context once at construction.
 */
package com.jalnovia.applyse.data;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ApplicationInfoFactory {

    private final PackageManager packageManager;

    public ApplicationInfoFactory(Context context) {
        packageManager = context.getPackageManager();
    }

    /**
     * @return the package's ApplicationInfo, or null when it is not installed
     */
    public ApplicationInfo get(String packageName) {
        try {
            // Flags 0 asks for no extra metadata. A missing package throws, and the throw becomes
            // the null result.
            return packageManager.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
