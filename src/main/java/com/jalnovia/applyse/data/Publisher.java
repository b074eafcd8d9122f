/*
 * Groups package entries under one label and keeps them in the order they were added.
 */
package com.jalnovia.applyse.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The packages that share one publisher part of their package name.
 */
public class Publisher {

    private final String label;
    private final List<PackageEntry> apps = new ArrayList<PackageEntry>();

    public Publisher(String label) {
        this.label = label;
    }

    public void add(PackageEntry entry) {
        apps.add(entry);
    }

    public List<PackageEntry> getApps() {
        // Returns the live list, so add and anything changed through this list are seen by every
        // holder.
        return apps;
    }

    public String getLabel() {
        return label;
    }
}
