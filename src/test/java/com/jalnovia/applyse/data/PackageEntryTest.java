/*
 * Checks that a PackageEntry survives a write to and a read from a Parcel. It is built from the
 * camera package fetched with GET_PERMISSIONS, so requestedPermissions is filled, and must keep
 * its label, package name, string form, permissions and version code.
 */
package com.jalnovia.applyse.data;

import static org.junit.Assert.assertEquals;

import android.content.pm.PackageManager;
import android.os.Parcel;
import com.jalnovia.applyse.Device;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageEntryTest {

    @Test
    public void entrySurvivesTheParcelThatIntentsAndArgumentsPutItThrough() {
        Device.install("com.example.camera", "Camera", "android.permission.CAMERA");
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageEntry entry = new PackageEntry(pm.getInstalledPackages(PackageManager.GET_PERMISSIONS).stream()
                .filter(p -> p.packageName.equals("com.example.camera")).findFirst().get(), pm);
        Parcel parcel = Parcel.obtain();
        entry.writeToParcel(parcel, 0);
        // Rewinding to the start is needed because writing leaves the position at the end, where
        // CREATOR would read nothing.
        parcel.setDataPosition(0);
        PackageEntry copy = PackageEntry.CREATOR.createFromParcel(parcel);
        assertEquals("Camera", copy.getLabel());
        assertEquals("Camera", copy.toString());
        assertEquals("com.example.camera", copy.getPackageName());
        assertEquals("android.permission.CAMERA", copy.getPackageInfo().requestedPermissions[0]);
        assertEquals(21, copy.getPackageInfo().versionCode);
    }
}
