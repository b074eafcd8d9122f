package com.jalnovia.applyse;

import com.jalnovia.applyse.packageinfo.PackageInfoCallbacks;
import com.jalnovia.applyse.packagelist.PackageSelectedListener;

/**
 * Combines both fragment callback interfaces so the host can hand one object to every fragment.
 */
public interface Navigator extends PackageInfoCallbacks, PackageSelectedListener {
    /**
     * Show the startup page
     */
    public void showPackageListFragment();

    /**
     * Navigate "back", whatever this means for the implementation
     * @return true if the navigator went back, or false if the back action should continue to the host activity
     */
    boolean goBack();

    /**
     * Phones open a separate activity; tablets show it in the content pane.
     */
    public void showAbout();
}
