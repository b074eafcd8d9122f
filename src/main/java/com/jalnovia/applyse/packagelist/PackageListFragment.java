/*
 * Hosts the package grid. It inflates the list, then wires the adapter, click listener and search
 * filter once the activity exists. onStart starts loader 0, whose results reach packagesLoaded and
 * then the adapter. Between onStart and onStop the fragment is also registered with the
 * AppListLoadManager, whose results likewise reach packagesLoaded, and a reload broadcast receiver
 * is given the loader manager and both listeners. On a fresh creation the list starts hidden and
 * is revealed when data arrives.
 */
package com.jalnovia.applyse.packagelist;

import android.app.Fragment;
import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.SearchView;

import com.jalnovia.applyse.PackageSelectedListenerProvider;
import com.jalnovia.applyse.R;
import com.jalnovia.applyse.data.PackageEntry;
import com.jalnovia.applyse.utils.FragmentDetails;
import com.jalnovia.applyse.utils.LoadHideHelper;

import java.util.List;

public class PackageListFragment extends Fragment
        implements FragmentDetails, AppListLoadManager.Callbacks {

    AbsListView mListView;
    LoadHideHelper mLoadHideHelper;
    AppListLoadManager appListLoadManager;
    ReloadAppListReceiver broadcastReceiver;
    PackageSelectedListener packageSelectedListener;
    PackageEntryAdapter packageEntryAdapter;
    PackageSelectedClickListener itemClickListener;
    FilterAdapterQueryCallbacks queryCallbacks;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_pack_list_grid, container, false);

        mListView = (AbsListView)v.findViewById(R.id.gridView);

        if (savedInstanceState == null) {
            // Only a fresh creation hides the list behind a LoadHideHelper. After a restore the
            // helper stays null and packagesLoaded skips the reveal.
            mLoadHideHelper = new LoadHideHelper(mListView, true);
        }

        return v;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        // The hosting activity must implement PackageSelectedListenerProvider, or this cast throws
        // ClassCastException.
        packageSelectedListener = ((PackageSelectedListenerProvider) getActivity()).getPackageSelectedListener();
        packageEntryAdapter = new PackageEntryAdapter(getActivity());
        itemClickListener = new PackageSelectedClickListener(packageSelectedListener, packageEntryAdapter);
        queryCallbacks = new FilterAdapterQueryCallbacks(packageEntryAdapter);
        mListView.setAdapter(packageEntryAdapter);
        // The adapter also listens for recycled rows, cancelling their icon tasks as they scroll
        // off.
        mListView.setRecyclerListener(packageEntryAdapter);
        mListView.setOnItemClickListener(itemClickListener);
        appListLoadManager = new AppListLoadManager(getActivity());
    }

    @Override public void onStart() {
        super.onStart();
        appListLoadManager.addCallbacks(this);
        // These callbacks call packagesLoaded directly, and a reset passes null, which empties the
        // adapter.
        getLoaderManager().initLoader(0, null, new LoaderManager.LoaderCallbacks<List<PackageEntry>>() {
            @Override public Loader<List<PackageEntry>> onCreateLoader(int id, Bundle args) {
                return new PackageListLoader(getActivity());
            }

            @Override public void onLoadFinished(Loader<List<PackageEntry>> loader, List<PackageEntry> data) {
                packagesLoaded(data);
            }

            @Override public void onLoaderReset(Loader<List<PackageEntry>> loader) {
                packagesLoaded(null);
            }
        });

        broadcastReceiver = new ReloadAppListReceiver(this, getLoaderManager(), appListLoadManager);
        broadcastReceiver.register(getActivity());
    }

    @Override public void onStop() {
        super.onStop();
        // Undoes both registrations from onStart, so no results or broadcasts reach the fragment
        // while it is stopped.
        appListLoadManager.removeCallbacks(this);
        broadcastReceiver.unregister(getActivity());
    }

    @Override public void onResume() {
        super.onResume();
        ((ActionBarActivity)getActivity()).getSupportActionBar().setTitle(R.string.app_name);
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.package_list, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override public void onPrepareOptionsMenu(Menu menu) {
        final SearchView sv = (SearchView)menu.findItem(R.id.menu_search).getActionView();
        // The same callbacks object receives both the query text and the search item's expand and
        // collapse events.
        sv.setOnQueryTextListener(queryCallbacks);
        sv.setQueryHint(getString(R.string.filter));

        MenuItemCompat.setOnActionExpandListener(menu.findItem(R.id.menu_search), queryCallbacks);

        menu.findItem(R.id.menu_pubs).setVisible(false);
        super.onPrepareOptionsMenu(menu);
    }

    @Override public boolean isContent() {
        return false;
    }

    @Override public boolean isBackStackable(boolean twoPane) {
        return false;
    }

    @Override public void packagesLoaded(List<PackageEntry> list) {
        packageEntryAdapter.setData(list);
        mListView.setFastScrollEnabled(true);
        // Reveals the list once data arrives: animated when the fragment is resumed, instantly
        // otherwise, for example when results come in before onResume.
        if (mLoadHideHelper != null) {
            if (isResumed()) {
                mLoadHideHelper.show();
            } else {
                mLoadHideHelper.showWithoutAnimation();
            }
        }
    }
}
