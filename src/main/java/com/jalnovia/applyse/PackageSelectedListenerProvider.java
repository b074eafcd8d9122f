package com.jalnovia.applyse;

import com.jalnovia.applyse.packagelist.PackageSelectedListener;

/**
 * An interface used by the host activity to provide fragments with a listener for package selection
 */
public interface PackageSelectedListenerProvider {

    /**
     * Fragments ask the host for this rather than casting it to a listener.
     */
    public PackageSelectedListener getPackageSelectedListener();
}
