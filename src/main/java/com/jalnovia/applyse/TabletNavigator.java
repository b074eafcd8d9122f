/*
 * Tablet navigator for a two-pane layout: the package list stays in R.id.host while details go
 * into R.id.content. Selecting a package or About installs base content with no back-stack entry,
 * and permission or activity lists go on top with one entry, so Back returns to the base. Each
 * change tells ContentListener whether stacked content exists, and the host uses that to show or
 * hide Up.
 */
package com.jalnovia.applyse;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.ApplicationInfo;

import com.jalnovia.applyse.activityinfo.ActivityListFragment;
import com.jalnovia.applyse.data.PackageEntry;
import com.jalnovia.applyse.packageinfo.AppInfoAssistant;
import com.jalnovia.applyse.packageinfo.PackageInfoFragment;
import com.jalnovia.applyse.packagelist.PackageListFragment;
import com.jalnovia.applyse.permissions.PermissionDetailsFragment;

import java.io.File;

class TabletNavigator implements Navigator {

    private final FragmentManager fragmentManager;
    private final Activity activity;
    private final ContentListener contentListener;

    public TabletNavigator(Activity activity, FragmentManager fm, ContentListener contentListener) {
        fragmentManager = fm;
        this.activity = activity;
        this.contentListener = contentListener;
    }

    @Override
    public void showPermissionDetails(PackageEntry packageEntry) {
        putContentWithBackstack(PermissionDetailsFragment.withPackageEntry(packageEntry));
    }

    @Override
    public void showActivityList(PackageEntry packageEntry) {
        putContentWithBackstack(ActivityListFragment.withPackageInfo(packageEntry.getPackageInfo()));
    }

    @Override
    public void showManifest(File manifestFile) {
    }

    @Override
    public void showAppInfo(ApplicationInfo ai) {
        new AppInfoAssistant(activity).showAppInfo(ai);
    }

    @Override
    public void showPackageListFragment() {
        mainFragment(new PackageListFragment());
    }

    private void mainFragment(Fragment frag) {
        // Only an empty host is filled, so a list restored by the fragment manager is kept.
        if(fragmentManager.findFragmentById(R.id.host) == null) {
            fragmentManager.beginTransaction()
                    .replace(R.id.host, frag)
                    .commit();
        }
    }

    @Override
    public void showAbout() {
        putContent(new AboutFragment());
    }

    @Override
    public boolean goBack() {
        boolean ret = true;
        // The count is read before popping and drives the decision: with 2 entries one remains and
        // Up stays, with 1 none remain and Up is hidden.
        int backStackCount = fragmentManager.getBackStackEntryCount();
        if (backStackCount > 0) {
            fragmentManager.popBackStack();

            if (backStackCount > 1) {
                contentListener.hasContent();
            } else {
                contentListener.hasNoContent();
            }
        } else {
            ret = false;
        }
        return ret;
    }

    /**
     * Pops any back-stack entry, then replaces without adding one, so this content is the base
     * Back returns to and Up is hidden.
     */
    @SuppressWarnings("ConstantConditions")
    public void putContent(Fragment newContent){
        contentListener.hasNoContent();
        // Sets the pane's background resource before the new base content is committed.
        activity.findViewById(R.id.content).setBackgroundResource(R.drawable.tablet_bg_empty);
        fragmentManager.popBackStack();
        fragmentManager.beginTransaction().replace(R.id.content, newContent).commit();
    }

    public void putContentWithBackstack(Fragment frag){
        contentListener.hasContent();
        // The current detail entry is popped first, so the new one replaces it instead of
        // stacking, and Back then leads to the base content.
        fragmentManager.popBackStack();
        fragmentManager.beginTransaction().replace(R.id.content, frag).addToBackStack(null).commit();
    }

    @Override
    public void onPackageSelected(PackageEntry item) {
        putContent(PackageInfoFragment.withPackageEntry(item));
    }

    /**
     * Receives the navigator's report of whether stacked content exists; it is called before the
     * fragment transaction is committed.
     */
    public interface ContentListener {
        public void hasNoContent();

        public void hasContent();
    }
}
