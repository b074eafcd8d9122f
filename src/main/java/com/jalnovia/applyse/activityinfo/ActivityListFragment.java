/*
 * Shows one plain text row per activity in a PackageInfo. The factory method stores the
 * PackageInfo in the fragment's arguments, and onActivityCreated reads it back into an
 * ArrayAdapter of activity names.
 */
package com.jalnovia.applyse.activityinfo;

import android.app.ListFragment;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.jalnovia.applyse.utils.BundleBuilder;

/**
 * Lists the activities that a package declares.
 */
public class ActivityListFragment extends ListFragment {

    private static final String KEY_INFO = "info";

    /**
     * Passing the PackageInfo through the arguments Bundle, rather than a field, lets the
     * framework hand it back when it recreates the fragment.
     */
    public static ActivityListFragment withPackageInfo(PackageInfo packageInfo) {
        ActivityListFragment fragment = new ActivityListFragment();
        fragment.setArguments(new BundleBuilder().putParcelable(KEY_INFO, packageInfo).build());
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        PackageInfo info = getArguments().getParcelable(KEY_INFO);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        // The array is null when the PackageInfo carries no activities, and the list then stays
        // empty.
        if (info.activities != null) {
            for (ActivityInfo activity : info.activities) {
                adapter.add(activity.name);
            }
        }
        setListAdapter(adapter);
    }
}
