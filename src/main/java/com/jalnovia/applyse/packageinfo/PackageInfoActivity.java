/*
 * Hosts the package details screen for a package picked in the app or named by a system
 * application details settings intent. onCreate gets a PackageEntry and puts a PackageInfoFragment
 * in the content container. The fragment then asks getPackageInfoCallbacks for navigation
 * callbacks, which open other screens through replaceFragment. replaceFragment pushes each screen
 * onto the back stack, and onBackPressed pops that stack before it leaves the activity.
 */
package com.jalnovia.applyse.packageinfo;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.ActionBarActivity;

import com.jalnovia.applyse.R;
import com.jalnovia.applyse.activityinfo.ActivityListFragment;
import com.jalnovia.applyse.data.PackageEntry;
import com.jalnovia.applyse.permissions.PermissionDetailsFragment;
import com.jalnovia.applyse.stats.Stats;
import com.jalnovia.applyse.stats.StatsManager;

import java.io.File;

/**
 * A {@link android.app.Activity} that allows the user to
 * view various information about an installed package, such as
 * the package name, version number, etc.
 */

public class PackageInfoActivity extends ActionBarActivity implements PackageInfoCallbacksProvider {

    /**
     * Every callbacks object this activity hands out routes its app info requests to this one
     * assistant.
     */
    private final AppInfoAssistant appInfoAssistant = new AppInfoAssistant(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_content);

        PackageEntry entry;

        // A settings intent carries only a package URI, so the entry is looked up from the package
        // manager. A launch built by intent() carries the entry itself as a parcelable extra.
        if (fromAppInfoIntent()) {
            getStats().postScreenEvent("from-app-info");
            entry = createPackageEntryFromAppInfoIntent();
        } else {
            entry = getIntent().getParcelableExtra(PackageInfoFragment.KEY_PACKAGE);
        }

        // A null entry leaves the content area empty. After recreation the fragment manager
        // restores the existing fragment, so a new one is added only when the container is empty.
        if (entry != null)
            if (getFragmentManager().findFragmentById(R.id.content) == null)
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.content, PackageInfoFragment.withPackageEntry(entry))
                        .commit();
    }

    private PackageEntry createPackageEntryFromAppInfoIntent() {
        // The scheme-specific part is the package name; for example, package:com.example.app gives
        // com.example.app.
        String packageName = getIntent().getData().getSchemeSpecificPart();
        PackageEntry entry = null;

        try {
            // Activities and permissions are requested because later screens and the menu read
            // them from the entry. An unknown package name is caught here and makes this method
            // return null.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(
                        packageName, PackageManager.GET_ACTIVITIES | PackageManager.GET_PERMISSIONS);
            entry = new PackageEntry(packageInfo, getPackageManager());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return entry;
    }

    private boolean fromAppInfoIntent() {
        return Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(getIntent().getAction());
    }

    public static Intent intent(Activity activity, PackageEntry entry) {
        Intent intent = new Intent(activity, PackageInfoActivity.class);
        intent.putExtra(PackageInfoFragment.KEY_PACKAGE, entry);
        return intent;
    }

    @Override
    public void onBackPressed() {
        // Screens pushed by replaceFragment are popped one at a time before the activity itself
        // handles back.
        if (hasBackstack()) {
            getFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    private boolean hasBackstack() {
        return getFragmentManager().getBackStackEntryCount() > 0;
    }

    @Override
    public PackageInfoCallbacks getPackageInfoCallbacks() {
        return new MyPackageInfoCallbacks();
    }

    private Stats getStats() {
        return StatsManager.get(this);
    }

    /**
     * A null back stack name lets onBackPressed pop each pushed screen individually.
     */
    private void replaceFragment(Fragment fragment) {
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.content, fragment)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .addToBackStack(null)
                .commit();
    }

    private class MyPackageInfoCallbacks implements PackageInfoCallbacks {

        @Override
        public void showPermissionDetails(PackageEntry entry) {
            replaceFragment(PermissionDetailsFragment.withPackageEntry(entry));
        }

        @Override
        public void showActivityList(PackageEntry entry) {
            replaceFragment(ActivityListFragment.withPackageInfo(
                    entry.getPackageInfo()));
        }

        @Override
        public void showManifest(File file) {
        }

        @Override
        public void showAppInfo(ApplicationInfo applicationInfo) {
            appInfoAssistant.showAppInfo(applicationInfo);
        }
    }
}
