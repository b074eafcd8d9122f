/*
 * Checks the home screen end to end on Robolectric with three fake packages plus this app
 * installed. The tests cover the label-sorted list and its row contents, filtering through the
 * search action, the highlight preference, reloading on a package broadcast, and opening details
 * from a tap. One test builds a row and an icon loader directly, to check that a row rebound while
 * an icon load is queued ends with the icon of its last package.
 */
package com.jalnovia.applyse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.LruCache;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;
import com.jalnovia.applyse.data.Entries;
import com.jalnovia.applyse.data.PackageEntry;
import com.jalnovia.applyse.packageinfo.PackageInfoActivity;
import com.jalnovia.applyse.packagelist.ImageLoader;
import com.jalnovia.applyse.packagelist.PackageEntryListView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Before
    public void setUp() {
        // Inline tasks let loaders and icon loads finish during Device.idle, with no waiting on
        // other threads.
        Device.runTasksInline();
        Device.install("org.example.notes", "Notes");
        Device.install("com.example.camera", "Camera");
        Device.install("net.example.weather", "Weather");
    }

    /**
     * Reads the adapter's items, not the laid-out rows, so entries off screen count too.
     */
    private static List<String> packages(AbsListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((PackageEntry) list.getAdapter().getItem(i)).getPackageName());
        }
        return names;
    }

    @Test
    public void listsEveryInstalledPackageSortedByLabelWithItsIcon() {
        HomeActivity home = Device.home();
        AbsListView list = Device.list(home);
        // this app is installed on the device too, labelled "Applyse"
        assertEquals(List.of("com.jalnovia.applyse", "com.example.camera", "org.example.notes", "net.example.weather"),
                packages(list));
        assertEquals(View.VISIBLE, list.getVisibility());
        // Rows follow the label order Applyse, Camera, Notes, Weather, so child 1 is the Camera
        // row.
        View row = list.getChildAt(1);
        assertEquals("Camera", ((TextView) row.findViewById(R.id.base_name)).getText().toString());
        assertEquals("com.example.camera", ((TextView) row.findViewById(R.id.base_package)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.base_icon)).getDrawable());
    }

    @Test
    public void rowReusedWhileItsIconLoadsKeepsTheNewPackagesIcon() throws Exception {
        // Tasks are queued rather than run, so both binds happen before any icon task finishes.
        List<Runnable> pending = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(pending::add);
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Drawable cameraIcon = new ColorDrawable(Color.RED);
        // The cache holds a known camera drawable, which the final assertion expects by identity.
        LruCache<String, Drawable> cache = new LruCache<>(4);
        cache.put("com.example.camera", cameraIcon);
        ImageLoader loader = new ImageLoader(cache, RuntimeEnvironment.getApplication());
        PackageEntryListView row = new PackageEntryListView(RuntimeEnvironment.getApplication(), null);
        // The row is bound to notes and then rebound to camera before any queued task runs, as
        // when a list recycles a row.
        row.bind(new Entries.DetailPackageEntry(new PackageEntry(pm.getPackageInfo("org.example.notes", 0), pm)), loader);
        row.bind(new Entries.DetailPackageEntry(new PackageEntry(pm.getPackageInfo("com.example.camera", 0), pm)), loader);
        // Running the queued tasks late and then idling delivers any leftover notes result. The
        // row must still show the camera drawable afterwards.
        pending.forEach(Runnable::run);
        Device.idle();
        assertSame(cameraIcon, ((ImageView) row.findViewById(R.id.base_icon)).getDrawable());
    }

    @Test
    public void searchActionFiltersRowsAndClosingItShowsAllAgain() throws Exception {
        HomeActivity home = Device.home();
        AbsListView list = Device.list(home);
        MenuItem search = Device.menu(home).findItem(R.id.menu_search);
        // The search action is expanded before its query is set, as when a user opens it to type.
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("wea", false);
        // The count is polled because filtering finishes on a background thread. Only the Weather
        // label contains wea.
        Device.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(List.of("net.example.weather"), packages(list));

        // Collapsing sends a null constraint, so all four entries come back.
        search.collapseActionView();
        Device.waitFor(() -> list.getAdapter().getCount() == 4);
    }

    @Test
    public void highlightPreferenceMarksMatchingRowsOnly() {
        // The preference is written before the activity starts, so the rows are built with it
        // already set.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("highlight", "example.camera").commit();
        AbsListView list = Device.list(Device.home());
        // Only the Camera row's package contains example.camera, so the Notes and Weather rows
        // stay without a background. Row 0, this app, is not checked.
        assertNotNull(list.getChildAt(1).getBackground());
        assertNull(list.getChildAt(2).getBackground());
        assertNull(list.getChildAt(3).getBackground());
    }

    @Test
    public void packageBroadcastReloadsTheShownList() {
        HomeActivity home = Device.home();
        // Browser is installed after the list is shown, so only a reload can add it.
        Device.install("com.example.browser", "Browser");
        // The broadcast names the new package in a package: URI, as ACTION_PACKAGE_ADDED does.
        home.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.browser")));
        Device.idle();
        // By label, Browser sorts between Applyse and Camera.
        assertEquals(List.of("com.jalnovia.applyse", "com.example.browser", "com.example.camera",
                "org.example.notes", "net.example.weather"), packages(Device.list(home)));
    }

    @Test
    public void tappingARowOpensItsDetails() {
        HomeActivity home = Device.home();
        AbsListView list = Device.list(home);
        // Position 1 and id 1 select the Camera row.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(PackageInfoActivity.class.getName(), started.getComponent().getClassName());
        // The details intent carries the PackageEntry as the Parcelable extra named package.
        PackageEntry entry = started.getParcelableExtra("package");
        assertEquals("com.example.camera", entry.getPackageName());
    }
}
