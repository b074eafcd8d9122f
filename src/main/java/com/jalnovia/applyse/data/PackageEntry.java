/*
 * Pairs a PackageInfo with a label that the public constructor resolves once through the
 * PackageManager, so later reads need no lookup. Parceling writes the PackageInfo and then the
 * label. CREATOR reads them back in that order through the private constructor, which takes the
 * label as given and so needs no PackageManager.
 */
package com.jalnovia.applyse.data;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One installed package with the label the package manager gives it. It travels in intents and
 * fragment arguments, so it is Parcelable.
 */
public class PackageEntry implements Parcelable {

    private final PackageInfo packageInfo;
    private final String label;

    public PackageEntry(PackageInfo packageInfo, PackageManager packageManager) {
        // Requires packageInfo.applicationInfo to be set, since the label is loaded from it.
        this(packageInfo, packageInfo.applicationInfo.loadLabel(packageManager).toString());
    }

    private PackageEntry(PackageInfo packageInfo, String label) {
        this.packageInfo = packageInfo;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public String getPackageName() {
        return packageInfo.packageName;
    }

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public Drawable getIcon(Context context) {
        // The icon is loaded from the package manager on every call; nothing here caches it.
        return context.getPackageManager().getApplicationIcon(packageInfo.applicationInfo);
    }

    /**
     * The label, which the list's ArrayAdapter filter matches against.
     */
    @Override
    public String toString() {
        return label;
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(packageInfo, flags);
        dest.writeString(label);
    }

    public static final Creator<PackageEntry> CREATOR = new Creator<PackageEntry>() {
        @Override
        public PackageEntry createFromParcel(Parcel source) {
            // Must read in the order writeToParcel wrote: the PackageInfo first, then the label.
            PackageInfo info = source.readParcelable(PackageInfo.class.getClassLoader());
            return new PackageEntry(info, source.readString());
        }

        @Override
        public PackageEntry[] newArray(int size) {
            return new PackageEntry[size];
        }
    };
}
