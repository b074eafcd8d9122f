/*
 * Gives Robolectric tests one place to install fake packages on the shadow package manager, run
 * background tasks inline, start HomeActivity and pump the main looper. Tests call install and
 * runTasksInline before home. Afterwards, idle, waitFor, menu and clickMenu drive the screen and
 * deliver posted work.
 */
package com.jalnovia.applyse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.AbsListView;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Test helper: installs packages on Robolectric's device and drives the app's screens. */
public final class Device {
    private Device() {}

    /**
     * Every fake package gets the same values: version 2.1 with code 21, the same install times,
     * SDK levels 30 and 21, the DEBUGGABLE and ALLOW_BACKUP flags, and one activity named
     * <package>.MainActivity.
     */
    public static PackageInfo install(String packageName, String label, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "2.1";
        info.versionCode = 21;
        info.firstInstallTime = 1_000_000_000_000L;
        info.lastUpdateTime = 1_100_000_000_000L;
        // Passing no permissions gives null rather than an empty array, matching
        // DetailPackageEntry's rule for a package that requests none.
        info.requestedPermissions = permissions.length == 0 ? null : permissions;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // loadLabel returns nonLocalizedLabel when it is set, so the given label is the one
        // PackageEntry picks up.
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = ApplicationInfo.FLAG_DEBUGGABLE | ApplicationInfo.FLAG_ALLOW_BACKUP;
        info.applicationInfo.targetSdkVersion = 30;
        info.applicationInfo.minSdkVersion = 21;
        info.applicationInfo.dataDir = "/data/data/" + packageName;
        info.applicationInfo.sourceDir = "/data/app/" + packageName + ".apk";
        ActivityInfo activity = new ActivityInfo();
        activity.name = packageName + ".MainActivity";
        activity.packageName = packageName;
        activity.applicationInfo = info.applicationInfo;
        info.activities = new ActivityInfo[] {activity};
        // Installs on the application's package manager, the same one the activity under test
        // gets.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        return info;
    }

    /** Background work (loaders, icon tasks) runs at once on the calling thread. */
    public static void runTasksInline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    public static HomeActivity home() {
        // setup runs create, start and resume, and visible attaches the window so rows get laid
        // out. idle then runs the messages those steps posted.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        idle();
        return home;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** For work that a real background thread hands back, such as the adapter's filter. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times, 10 ms apart, for about five seconds in all. It idles the looper
        // on each try so results posted back from a background thread get delivered.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }

    public static AbsListView list(Activity activity) {
        return (AbsListView) activity.findViewById(R.id.gridView);
    }

    /** The options menu, which appcompat keeps in its action bar's Toolbar. */
    public static Menu menu(Activity activity) {
        // Idles first so any posted menu work has run before the Toolbar's menu is read.
        idle();
        return ((Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
    }

    public static void clickMenu(Activity activity, int id) {
        // Feature id 0 is Window.FEATURE_OPTIONS_PANEL, the id an options-menu click arrives with.
        activity.onMenuItemSelected(0, menu(activity).findItem(id));
        idle();
    }
}
