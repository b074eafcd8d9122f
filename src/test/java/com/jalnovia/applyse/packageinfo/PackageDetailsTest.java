/*
 * Robolectric tests of the package details screen, mostly reached the way a phone user does: a tap
 * on the home list starts PackageInfoActivity. The helpers build that activity from the recorded
 * intent and run it to visible before idling. The tests cover every shown field, the
 * readable-permission setting, the header fading in on scroll, opening from the system's
 * app-details intent and a package that disappears after its row was tapped. They also cover the
 * permission and activity lists, the app-info menu item, the tracker log and the manifest fetch
 * from an APK.
 */
package com.jalnovia.applyse.packageinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PermissionInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.jalnovia.applyse.Device;
import com.jalnovia.applyse.HomeActivity;
import com.jalnovia.applyse.R;
import com.jalnovia.applyse.activityinfo.ActivityListFragment;
import com.jalnovia.applyse.data.PackageEntry;
import com.jalnovia.applyse.permissions.PermissionDetailsFragment;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PackageDetailsTest {

    @Before
    public void setUp() {
        Device.runTasksInline();
        // The three requested permissions are a platform one, one under the camera's own name and
        // a custom name with no PermissionInfo. The assertions below expect readable text for the
        // first two and the raw name for the third.
        Device.install("com.example.camera", "Camera",
                "android.permission.INTERNET", "com.example.camera.permission.C2D_MESSAGE", "org.example.CUSTOM");
    }

    /** Taps the package's row on the home screen and opens the activity that the tap starts. */
    private static PackageInfoActivity openFromList(String packageName) {
        HomeActivity home = Device.home();
        AbsListView list = Device.list(home);
        // Every row whose entry matches is clicked; an absent package clicks nothing.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((PackageEntry) list.getAdapter().getItem(i)).getPackageName().equals(packageName)) {
                list.performItemClick(null, i, i);
            }
        }
        // Without the sw600dp qualifier a row tap starts PackageInfoActivity, and its recorded
        // intent is what the details are built from.
        return open(shadowOf(home).getNextStartedActivity());
    }

    private static PackageInfoActivity open(Intent intent) {
        PackageInfoActivity details = Robolectric.buildActivity(PackageInfoActivity.class, intent).setup().visible().get();
        // Idling after setup lets work posted while the activity was created finish before any
        // view is read.
        Device.idle();
        return details;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> rows(ListAdapter adapter) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(adapter.getItem(i).toString());
        }
        return rows;
    }

    @Test
    public void detailsShowEveryFieldOfThePackage() {
        PackageInfoActivity details = openFromList("com.example.camera");
        assertEquals("Camera", text(details, R.id.base_name));
        assertEquals("com.example.camera", text(details, R.id.base_package));
        assertNotNull(((ImageView) details.findViewById(R.id.base_icon)).getDrawable());
        assertEquals("2.1", text(details, R.id.info_ver_label));
        assertEquals("21", text(details, R.id.info_ver_code));
        // The pattern wants a one- or two-digit hour and two digits of minutes with a suffix. That
        // is followed by a two-digit day, any non-space token and a part ending in 01; for
        // instance 9:05am 03-Jan-01 matches.
        assertTrue(text(details, R.id.info_installed).matches("\\d{1,2}:\\d{2}\\S+ \\d{2}-\\S+-01"));
        assertTrue(text(details, R.id.info_updated).endsWith("-04"));
        // org.example.CUSTOM has no PermissionInfo registered here, so it keeps its raw name while
        // the other two get readable text.
        assertEquals("Have full network access.\nReceive push messages sent to this app.\norg.example.CUSTOM",
                text(details, R.id.info_perms));
        // The total counts every requested permission, all three, including the one without
        // readable text.
        assertEquals("3 permissions", text(details, R.id.info_permissions_total));
        assertEquals("/data/data/com.example.camera", text(details, R.id.info_datadir));
        assertEquals("/data/app/com.example.camera.apk", text(details, R.id.info_sourcedir));
        // Flags are listed one per line, with Debuggable first.
        assertTrue(text(details, R.id.info_appflags).startsWith("Debuggable\n"));
        assertTrue(text(details, R.id.info_appflags).contains("\nAllows backup"));
        assertEquals("Target SDK: 30\nMinimum SDK: 21", text(details, R.id.pi_sdks));
        ImageView backdrop = (ImageView) details.findViewById(R.id.backimage);
        assertEquals(View.VISIBLE, backdrop.getVisibility());
        assertNotNull(backdrop.getDrawable());
    }

    @Test
    public void readablePreferenceOffShowsRawPermissionNames() {
        // Committed before the screen opens, so the value is in place when permissions are
        // rendered; the default, as ScreensTest shows, is true.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("readable", false).commit();
        PackageInfoActivity details = openFromList("com.example.camera");
        assertEquals("android.permission.INTERNET\ncom.example.camera.permission.C2D_MESSAGE\norg.example.CUSTOM",
                text(details, R.id.info_perms));
    }

    @Test
    public void headerDarkensAsThePageScrolls() {
        // Eighty permissions make the page tall enough to scroll 400 pixels.
        String[] many = new String[80];
        for (int i = 0; i < many.length; i++) many[i] = "org.example.permission.P" + i;
        Device.install("org.example.big", "Big", many);
        PackageInfoActivity details = openFromList("org.example.big");
        View header = details.findViewById(R.id.header_view);
        int before = ((ColorDrawable) header.getBackground()).getAlpha();
        // The assertion right after scrollTo relies on the scroll handling updating the header's
        // alpha synchronously, with no idle in between.
        details.findViewById(R.id.scrollView).scrollTo(0, 400);
        assertTrue(((ColorDrawable) header.getBackground()).getAlpha() > before);
    }

    @Test
    public void systemAppDetailsIntentOpensThatPackageAndAnUnknownOneShowsNothing() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:com.example.camera"));
        // Resolving the system action against the manifest shows that PackageInfoActivity answers
        // the app-details intent; the package comes from the package: data URI.
        ComponentName target = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
        assertEquals(PackageInfoActivity.class.getName(), target.getClassName());
        assertEquals("Camera", text(open(intent.setComponent(target)), R.id.base_name));

        PackageInfoActivity unknown = open(new Intent(intent).setData(Uri.parse("package:org.example.gone")));
        // For a package the manager does not know, no fragment is added to R.id.content.
        assertNull(unknown.getFragmentManager().findFragmentById(R.id.content));
    }

    @Test
    public void packageRemovedAfterItsRowWasTappedKeepsTheLayoutDefaults() {
        HomeActivity home = Device.home();
        Device.list(home).performItemClick(null, 1, 1);
        // The package is removed after the tap but before the activity is built. The label still
        // shows, so it does not depend on the package being installed. The data directory and
        // flags stay empty, and the app-info item starts nothing.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.example.camera");
        PackageInfoActivity details = open(shadowOf(home).getNextStartedActivity());
        assertEquals("Camera", text(details, R.id.base_name));
        assertEquals("", text(details, R.id.info_datadir));
        assertEquals("", text(details, R.id.info_appflags));
        Device.clickMenu(details, R.id.menu_info);
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void packageWithoutPermissionsShowsNoneAndNoList() {
        Device.install("org.example.plain", "Plain");
        PackageInfoActivity details = openFromList("org.example.plain");
        // With no requested permissions the list is GONE, the count reads 0 and the block cannot
        // be clicked into an empty list.
        assertEquals(View.GONE, details.findViewById(R.id.info_perms).getVisibility());
        assertEquals("0 permissions", text(details, R.id.info_permissions_total));
        assertFalse(details.findViewById(R.id.pi_permissions).isClickable());
    }

    @Test
    public void usageEventsReachTheTrackerStandIn() {
        // Opened with the system's app-details action, the screen logs as from-app-info; the
        // permissions tap then logs its own screen.
        PackageInfoActivity details = open(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:com.example.camera")).setClass(RuntimeEnvironment.getApplication(), PackageInfoActivity.class));
        details.findViewById(R.id.pi_permissions).performClick();
        List<String> hits = new ArrayList<>();
        // Tracker events are read back from the log under the Tracker tag, in the order they were
        // written.
        ShadowLog.getLogsForTag("Tracker").forEach(log -> hits.add(log.msg));
        assertEquals(List.of("screen from-app-info", "screen permissions"), hits);
    }

    @Test
    public void permissionsBlockOpensEachPermissionWithItsDescription() {
        PermissionInfo custom = new PermissionInfo();
        custom.name = "org.example.CUSTOM";
        custom.packageName = "com.example.camera";
        // Registering this PermissionInfo gives the custom permission a description; C2D_MESSAGE,
        // left unregistered, is the row that falls back to the no-description text.
        custom.nonLocalizedDescription = "Lets it do custom things.";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPermissionInfo(custom);
        PackageInfoActivity details = openFromList("com.example.camera");
        details.findViewById(R.id.pi_permissions).performClick();
        Device.idle();

        assertTrue(details.getFragmentManager().findFragmentById(R.id.content) instanceof PermissionDetailsFragment);
        ListView list = (ListView) details.findViewById(R.id.list);
        // Rows come straight from the adapter's getView, with positions following the requested
        // order: 2 is org.example.CUSTOM and 1 is the C2D_MESSAGE permission.
        View custo = list.getAdapter().getView(2, null, list);
        assertEquals("org.example.CUSTOM", ((TextView) custo.findViewById(R.id.textView1)).getText().toString());
        assertEquals("Lets it do custom things.", ((TextView) custo.findViewById(R.id.textView2)).getText().toString());
        View unknown = list.getAdapter().getView(1, null, list);
        assertEquals("No description available.", ((TextView) unknown.findViewById(R.id.textView2)).getText().toString());
    }

    @Test
    public void activitiesItemListsTheDeclaredActivitiesAndHidesWithoutAny() {
        PackageInfoActivity details = openFromList("com.example.camera");
        assertTrue(Device.menu(details).findItem(R.id.menu_pack_acts).isVisible());
        Device.clickMenu(details, R.id.menu_pack_acts);
        ActivityListFragment activities = (ActivityListFragment) details.getFragmentManager().findFragmentById(R.id.content);
        assertEquals(List.of("com.example.camera.MainActivity"), rows(activities.getListAdapter()));

        Device.install("org.example.plain", "Plain");
        // Clearing the activities array in the shadow makes the plain package declare none, which
        // hides the activities item.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("org.example.plain").activities = null;
        assertFalse(Device.menu(openFromList("org.example.plain")).findItem(R.id.menu_pack_acts).isVisible());
    }

    @Test
    public void appInfoItemStartsTheSystemScreenForThePackage() {
        // A Settings activity with a filter for the app-details action, the DEFAULT category and
        // the package scheme gives the implicit intent something to resolve to. The assertion
        // expects the started intent to name that activity.
        ComponentName settings = new ComponentName("com.android.settings", "com.android.settings.InstalledAppDetails");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(settings);
        IntentFilter filter = new IntentFilter(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("package");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(settings, filter);

        PackageInfoActivity details = openFromList("com.example.camera");
        Device.clickMenu(details, R.id.menu_info);
        Intent started = shadowOf(details).getNextStartedActivity();
        assertEquals(settings, started.getComponent());
        assertEquals("package:com.example.camera", started.getDataString());
    }

    @Test
    public void manifestFetchTakesTheManifestOutOfTheApkAndReportsTheLoadState() throws Exception {
        // A real zip with a dex entry ahead of the manifest, so the fetcher has to find
        // AndroidManifest.xml by name; the manifest here is plain text.
        File apk = File.createTempFile("app", ".apk");
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[] {1, 2, 3});
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write("<manifest package=\"com.example.camera\"/>".getBytes(StandardCharsets.UTF_8));
        }
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = "com.example.camera";
        info.sourceDir = apk.getPath();
        // A bare Activity is enough to host the LoaderManager the fetcher runs on.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AsyncLoaderManifestFetcher fetcher = new AsyncLoaderManifestFetcher(activity, activity.getLoaderManager());
        List<String> calls = new ArrayList<>();
        fetcher.loadManifest(info, 21, new AsyncLoaderManifestFetcher.ManifestCallbacks() {
            @Override public void loadedManifest(File manifestFile) {
                try {
                    calls.add(new String(Files.readAllBytes(manifestFile.toPath()), StandardCharsets.UTF_8));
                } catch (IOException e) {
                    throw new AssertionError(e);
                }
            }

            @Override public void manifestLoadStateChanged() {
                calls.add("loading " + fetcher.isLoading());
            }
        });
        Device.idle();
        // The expected order is a state change while loading, one after loading ends, and only
        // then the manifest's bytes read from the extracted file.
        assertEquals(List.of("loading true", "loading false", "<manifest package=\"com.example.camera\"/>"), calls);
    }
}
