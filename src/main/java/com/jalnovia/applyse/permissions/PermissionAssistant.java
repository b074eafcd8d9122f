package com.jalnovia.applyse.permissions;

import android.content.res.Resources;

import com.jalnovia.applyse.R;
import com.jalnovia.applyse.data.Entries;
import com.jalnovia.applyse.utils.Helper;

/**
 * Turns a package's permission names into display text.
 */
public class PermissionAssistant {

    private final Resources resources;
    private String[] permissions;

    public PermissionAssistant(Resources resources, String[] permissions) {
        this.resources = resources;
        this.permissions = permissions;
    }

    /**
     * @return a formatted string with the total number of permissions held by the package
     */
    public CharSequence getPermissionsTotalString() {
        final int permissionCount = Helper.count(permissions);
        // The count is used twice: once to choose the plural form, once to fill its placeholder.
        final String plurString = resources.getQuantityString(R.plurals.permissions_total,
                permissionCount);
        return String.format(plurString, permissionCount);
    } // end getPermissionsTotalString()

    /**
     * Builds a string representation of permissions held
     * @return String of all permissions the package holds, one per line
     */
    public String getPermissionsList(Entries.DetailPackageEntry entry, boolean forReadable) {
        // The readable list is built from the array given to the constructor, the raw list from
        // entry.permissions, so the two can differ if those arrays differ.
        return arrayToLinedList((forReadable
                ? getReadablePermissions()
                : entry.permissions), resources);
    }

    /**
     * Builds a newline-joined string from an array of permissions
     * @param arr String array of permissions
     * @param res Resources provided by context of calling Activity
     * @return joined String with one entry per line
     */
    private String arrayToLinedList(String[] arr, Resources res) {
        String output;
        // A null or empty array gives the localized "none" text rather than an empty string.
        if (arr == null || arr.length == 0) {
            output = res.getString(R.string.none);
        } else {
            // Joined without a trailing newline: {"a", "b"} gives "a\nb".
            output = arr[0];
            for (int i = 1; i < arr.length; i++) {
                output += "\n" + arr[i];
            }
        }
        return output;
    } // end arrayToLinedList()

    /**
     * Returns a copy of the permissions list in which each known permission
     * is replaced by its readable description
     * @return array of strings, or null if there are no permissions
     */
    private String[] getReadablePermissions() {
        String[] permsReadable;
        if (permissions == null) {
            permsReadable = null;
        } else {
            int N = permissions.length;
            permsReadable = new String[N];
            // Works on a copy so that replacing entries leaves the constructor's array unchanged.
            System.arraycopy(permissions, 0, permsReadable, 0, N);
            for (int i = 0; i < N; i++) {
                String perm = permsReadable[i];
                int rid = getReadablePermissionDescription(perm);
                // Both maps return -1 when nothing matches; unknown permissions keep their raw
                // name.
                if (rid > 0) {
                    permsReadable[i] = resources.getString(rid);
                }
            }
        }
        return permsReadable;
    }

    private int getReadablePermissionDescription(String perm) {
        // The exact-name map is checked first; patterns are tried only when it has no entry.
        int id = BasicPermissionMap.getFromPermissionMap(perm);
        if (id < 0) {
            id = getFromRegex(perm);
        }
        return id;
    }

    private int getFromRegex(String perm) {
        return RegexPermissionMap.getReadable(perm);
    }

}
