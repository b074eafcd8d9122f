/*
 * Mutable pair of a permission name and its description text, shown as one list row.
 */
package com.jalnovia.applyse.permissions;

public class PermissionDetail {

    public String name;
    public String details;

    public PermissionDetail(String name, String details) {
        this.details = details;
        this.name = name;
    }

}
