/*
 * Shows every permission requested by one package, each with the description the system reports
 * for it. A PackageEntry arrives in the fragment arguments through withPackageEntry. Once the
 * activity exists, the fragment wraps the entry in a DetailPackageEntry, looks up each permission
 * with the PackageManager, and hands the rows to the nested adapter bound to the list view built
 * in onCreateView. The home action pops the back stack, and the FragmentDetails answers mark the
 * fragment as content that may go on the back stack.
 */
package com.jalnovia.applyse.permissions;

import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnovia.applyse.R;
import com.jalnovia.applyse.data.Entries;
import com.jalnovia.applyse.data.PackageEntry;
import com.jalnovia.applyse.utils.BundleBuilder;
import com.jalnovia.applyse.utils.FragmentDetails;

import java.util.ArrayList;
import java.util.List;

public class PermissionDetailsFragment extends Fragment implements FragmentDetails {

    private static final String KEY_ENTRY = "entry";

    private ListView listView;
    private Entries.DetailPackageEntry mEntry;

    /**
     * The entry has to be passed through this factory, because onActivityCreated reads it back
     * from the arguments under KEY_ENTRY.
     */
    public static PermissionDetailsFragment withPackageEntry(PackageEntry entry) {
        final Bundle args = new BundleBuilder().putParcelable(KEY_ENTRY, entry).build();
        PermissionDetailsFragment fragment = new PermissionDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.simple_list, container, false);
        listView = (ListView) view.findViewById(R.id.list);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The instance is retained across configuration changes, so its fields survive while the
        // view is rebuilt.
        setRetainInstance(true);

        PackageEntry pEntry = getArguments().getParcelable(KEY_ENTRY);
        mEntry = new Entries.DetailPackageEntry(pEntry);

        List<PermissionDetail> arrayList = new ArrayList<PermissionDetail>();
        final PackageManager pm = getActivity().getPackageManager();

        for (String perm : mEntry.permissions) {
            try {
                // Flag 0 asks for no extra metadata. A permission not defined on this device
                // throws NameNotFoundException and falls through to the catch below.
                PermissionInfo info = pm.getPermissionInfo(perm, 0);
                CharSequence desc = info.loadDescription(pm);
                // A permission without a description still gets a row, with the placeholder text
                // in its place.
                arrayList.add(new PermissionDetail(info.name,
                        desc != null
                                ? desc.toString()
                                : getString(R.string.perm_deet_empty)));
            } catch (PackageManager.NameNotFoundException e) {
                // An unknown permission keeps its raw name, so every requested permission appears
                // once, in its original order.
                arrayList.add(new PermissionDetail(perm, getString(R.string.perm_deet_empty)));
            }
        }

        // The unqualified name resolves to the nested PermissionAdapter below, not the
        // same-package class, because a member type shadows it.
        PermissionAdapter adapter = new PermissionAdapter(getActivity());
        listView.setAdapter(adapter);
        // Filling the adapter after setAdapter works because ArrayAdapter notifies the list when
        // its contents change.
        adapter.setArray(arrayList);
        setHasOptionsMenu(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("PackInfo", mEntry.mEntry.getPackageInfo());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home button returns to the previous screen by popping the activity's back stack
            // instead of finishing the activity.
            getActivity().getFragmentManager().popBackStack();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean isContent() {
        return true;
    }

    @Override
    public boolean isBackStackable(boolean addedToBackStack) {
        return true;
    }

    /**
     * Builds the same rows as the package-level PermissionAdapter: name and description from
     * item_permission, recycled rows refilled, and setArray clearing before it adds.
     */
    public static class PermissionAdapter extends ArrayAdapter<PermissionDetail> {

        private Context mCont; // parent context

        public PermissionAdapter(Context context) {
            super(context, android.R.layout.simple_list_item_2);
            mCont = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) mCont.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.item_permission, null);
            }

            PermissionDetail item = getItem(position);

            TextView textView = ((TextView) view.findViewById(R.id.textView1));
            textView.setText(item.name);

            textView = ((TextView) view.findViewById(R.id.textView2));
            // Null details become empty text, so a recycled row drops the old description.
            textView.setText(item.details != null ? item.details : "");

            return view;
        } // end getView()

        public void setArray(List<PermissionDetail> entries) {
            clear();
            if (entries != null) {
                addAll(entries);
            }
        } // end setArray()

    }

}
