/*
 * Checks PackageStorageStats: sizes summed from real temporary files, and INVALID_SIZE for a
 * missing data directory or an absent external cache. It also checks the readable size strings.
 */
package com.jalnovia.applyse.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageStorageStatsTest {

    @Test
    public void sizesOfAnAppsFilesAndTheirReadableForm() throws Exception {
        File data = Files.createTempDirectory("data").toFile();
        Files.write(new File(data, "a").toPath(), new byte[300]);
        Files.write(new File(data, "b").toPath(), new byte[200]);
        ApplicationInfo info = new ApplicationInfo();
        info.dataDir = data.getPath();
        info.sourceDir = new File(data, "a").getPath();
        // Files a (300 bytes) and b (200 bytes) sum to 500 for the directory; the APK size is file
        // a alone.
        assertEquals(500, PackageStorageStats.getDataDirSize(info));
        assertEquals(300, PackageStorageStats.getApkSize(info));
        info.dataDir = new File(data, "gone").getPath();
        assertEquals(PackageStorageStats.INVALID_SIZE, PackageStorageStats.getDataDirSize(info));
        // Overriding getExternalCacheDir to return null acts as storage that is not mounted.
        Context unmounted = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override public File getExternalCacheDir() {
                return null;
            }
        };
        assertEquals(PackageStorageStats.INVALID_SIZE, PackageStorageStats.getExtCacheDirSize(unmounted, info));

        Context context = RuntimeEnvironment.getApplication();
        assertEquals("1023 bytes", PackageStorageStats.getReadableSize(context, 1023));
        // 783 * 1024 + 1023 = 802815 bytes, just short of 784 KB, reads 783 KB. 800 * 1024 =
        // 819200 bytes, about 0.78 MB, already reads 1 MB.
        assertEquals("783 KB", PackageStorageStats.getReadableSize(context, 783 * 1024 + 1023));
        assertEquals("1 MB", PackageStorageStats.getReadableSize(context, 800 * 1024));
        // 5,000,000 bytes is about 4.77 MB and 5,000,000,000 bytes about 4.66 GB; both read as 5
        // of their unit.
        assertEquals("5 MB", PackageStorageStats.getReadableSize(context, 5_000_000));
        assertEquals("1 GB", PackageStorageStats.getReadableSize(context, 800 * 1024 * 1024));
        assertEquals("5 GB", PackageStorageStats.getReadableSize(context, 5_000_000_000L));
    }
}
