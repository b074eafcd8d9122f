/*
 * Fallback lookup that maps permission names to description resources by regular expression, for
 * families of names that an exact table cannot list. getReadable returns -1 when nothing matches.
 */
package com.jalnovia.applyse.permissions;

import com.jalnovia.applyse.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class RegexPermissionMap {

    private final static Map<String, Integer> sPermissionMap = new HashMap<String, Integer>();

    static {
        // matches() requires the whole name to fit, so this covers any name ending in
        // .permission.C2D_MESSAGE with a non-empty prefix, such as a package-specific messaging
        // permission.
        sPermissionMap.put(".+\\.permission\\.C2D_MESSAGE", R.string.c2dm_specific);
    }

    public static int getReadable(String perm) {
        int id = -1;
        Set<String> keys = sPermissionMap.keySet();
        // The first matching pattern wins. HashMap iteration order is unspecified, so overlapping
        // patterns would pick one arbitrarily.
        for (String pat : keys) {
            if (perm.matches(pat)) {
                id = sPermissionMap.get(pat);
                break;
            }
        }
        return id;
    }

} // end class
