/*
 * Phone navigator: the single-pane layout holds only the package list in R.id.host, and selecting
 * a package or About starts a separate activity instead of swapping fragments. Detail requests
 * that would need a second pane throw, and Back is always left to the activity.
 */
package com.jalnovia.applyse;

import android.app.FragmentManager;
import android.content.pm.ApplicationInfo;

import com.jalnovia.applyse.data.PackageEntry;
import com.jalnovia.applyse.packageinfo.PackageInfoActivity;
import com.jalnovia.applyse.packagelist.PackageListFragment;

import java.io.File;

class PhoneNavigator implements Navigator {

    private final HomeActivity homeActivity;
    private final FragmentManager fragmentManager;

    public PhoneNavigator(HomeActivity homeActivity, FragmentManager fragmentManager) {
        this.homeActivity = homeActivity;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void showPackageListFragment() {
        // The transaction is skipped when a fragment already occupies R.id.host, so no second list
        // is placed over a restored one.
        if(fragmentManager.findFragmentById(R.id.host) == null) {
            fragmentManager.beginTransaction()
                    .replace(R.id.host, new PackageListFragment())
                    .commit();
        }
    }

    @Override
    public void showPermissionDetails(PackageEntry packageEntry) {
        throwIllegalReplace();
    }

    @Override
    public void showActivityList(PackageEntry packageEntry) {
        throwIllegalReplace();
    }

    @Override
    public void showManifest(File manifestFile) {
        throwIllegalReplace();
    }

    @Override
    public void showAppInfo(ApplicationInfo applicationInfo) {
        throwIllegalReplace();
    }

    private void throwIllegalReplace() {
        // This is an unchecked exception, so any caller that reaches a detail method on the phone
        // layout gets it propagated instead of having the call ignored.
        throw new IllegalStateException("Attempted to replace a fragment on a phone");
    }

    @Override
    public void showAbout() {
        homeActivity.startActivity(AboutActivity.intent(homeActivity));
    }

    @Override
    public boolean goBack() {
        return false;
    }

    @Override
    public void onPackageSelected(PackageEntry item) {
        homeActivity.startActivity(PackageInfoActivity.intent(homeActivity, item));
    }
}
