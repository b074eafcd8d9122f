/*
 * Finds a handler for the application-details settings action other than this app, and starts it
 * as an explicit component for the given package.
 */
package com.jalnovia.applyse.packageinfo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system's App info screen for a package.
 */
public class AppInfoAssistant {

    private final Activity activity;

    public AppInfoAssistant(Activity activity) {
        this.activity = activity;
    }

    /**
     * PackageInfoActivity answers the same action, so the intent is pointed at the first other
     * app that handles it.
     */
    public void showAppInfo(ApplicationInfo applicationInfo) {
        // The data URI has the form package:<name>, for example package:org.example.notes.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", applicationInfo.packageName, null));
        // Handlers are taken in the order the package manager returns them. When every one belongs
        // to this app, the method returns without starting anything.
        for (ResolveInfo info : activity.getPackageManager().queryIntentActivities(intent, 0)) {
            // Skipping handlers in this app's own package keeps the call from reopening this app.
            if (!info.activityInfo.packageName.equals(activity.getPackageName())) {
                intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                activity.startActivity(intent);
                return;
            }
        }
    }
}
