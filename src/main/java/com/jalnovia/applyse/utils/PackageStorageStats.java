/*
 * Measures an installed app's storage: its APK file, its data directory, and its internal and
 * external cache directories. It also formats byte counts for display. The cache paths for another
 * app come from this app's own cache path with the package name swapped in. A path that is missing
 * or whose directory cannot be listed comes back as INVALID_SIZE.
 */
package com.jalnovia.applyse.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.jalnovia.applyse.R;

import java.io.File;

public class PackageStorageStats {

    public static final long INVALID_SIZE = -1L;

    public static long getApkSize(ApplicationInfo ai) {
        // File.length gives 0 when the APK file is missing or unreadable, not INVALID_SIZE.
        return new File(ai.sourceDir).length();
    }

    public static long getDataDirSize(ApplicationInfo ai) {
        return size(new File(ai.dataDir));
    }

    //Derives the other app's cache path from this app's own cache path
    public static long getCacheDirSize(Context context, ApplicationInfo ai) {
        File thisAppDir = context.getCacheDir();
        // replace swaps every occurrence of this package name in the path, so a path of the form
        // .../<this package>/cache becomes .../<that package>/cache.
        File thatAppDir = new File(thisAppDir.getPath().replace(context.getPackageName(), ai.packageName));
        return size(thatAppDir);
    }

    public static long getExtCacheDirSize(Context context, ApplicationInfo ai) {
        File thisAppDir = context.getExternalCacheDir();
        // Null while external storage is unmounted or unavailable.
        if (thisAppDir == null) {
            return INVALID_SIZE;
        }
        File thatAppDir = new File(thisAppDir.getPath().replace(context.getPackageName(), ai.packageName));
        return size(thatAppDir);
    }

    private static long size(File file) {
        long tally;
        // A missing path and a directory whose listing fails both give INVALID_SIZE.
        if (file != null && file.exists()) {
            if (file.isFile()) {
                tally = file.length();
            } else {
                File[] list = file.listFiles();
                if (list == null) {
                    tally = INVALID_SIZE;
                } else {
                    tally = 0;
                    // Only direct children are summed; a subdirectory adds the length of its own
                    // entry, not the size of what it holds.
                    for (File item : list) {
                        tally += item.length();
                    }
                }
            }
        } else {
            tally = INVALID_SIZE;
        }
        return tally;
    }

    /**
     * Bytes become whole KB by integer division; MB and GB are rounded, so 800 KB shows as 1 MB.
     * For example, 5,000,000 bytes is 4882 KB, which is at least 784, so it shows as 5 MB.
     */
    public static String getReadableSize(Context context, long length) {
        String readable;
        // A negative length, such as INVALID_SIZE, also takes this branch.
        if (length < 1024) {
            readable = context.getString(R.string.size_bytes, length);
        } else {
            length = length / 1024;
            if (length < 784) {
                readable = context.getString(R.string.size_kbs, length);
            } else {
                length = Math.round(length / 1024d);
                if (length < 784) {
                    readable = context.getString(R.string.size_mbs, length);
                } else {
                    // 784 MB or more is shown in gigabytes: 900 MB rounds to 1 GB.
                    length = Math.round(length / 1024d);
                    readable = context.getString(R.string.size_gbs, length);
                }
            }
        }
        return readable;
    }
}
