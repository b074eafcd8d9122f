package com.jalnovia.applyse.utils;

/**
 * Fragments implement this so the host can decide how to tag their transactions and whether to
 * back-stack them.
 */
public interface FragmentDetails {
    /**
     * Indicates whether a fragment carries a set of data to be passed around.
     * If it does, getArguments() can be used to retrieve this data
     * @return boolean if arguments should not be used to determine tag
     */
    public boolean isContent();

    /**
     * Indicates whether a fragment should have its transaction backstacked for different
     * viewing layout. Fragments should return true if they may fill a given layout
     * @return true if the transaction should be added to the back stack
     * @param hasDetailContainer whether the layout has a separate details container
     */
    public boolean isBackStackable(boolean hasDetailContainer);
}
