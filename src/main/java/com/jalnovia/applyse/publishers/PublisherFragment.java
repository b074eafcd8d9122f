/*
 * Groups the host activity's installed packages into publishers by a segment of their package
 * names, then lists them sorted by app count or alphabetically. onActivityCreated builds the list,
 * sorts it, fills a PublisherAdapter and puts a sort spinner into the action bar. Choosing a
 * spinner item re-sorts the same list in place and refills the adapter. The host must be a
 * HomeActivity, because its package list and its action bar are used.
 */
package com.jalnovia.applyse.publishers;

import android.app.ListFragment;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.widget.ArrayAdapter;

import com.jalnovia.applyse.HomeActivity;
import com.jalnovia.applyse.Logger;
import com.jalnovia.applyse.R;
import com.jalnovia.applyse.data.PackageEntry;
import com.jalnovia.applyse.data.Publisher;
import com.jalnovia.applyse.utils.FragmentDetails;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class PublisherFragment extends ListFragment implements FragmentDetails, ActionBar.OnNavigationListener {

    private static final int SORT_NUMBER = 0;
    private static final int SORT_ALPHA = 1;

    private PublisherAdapter mAdapter;
    private List<Publisher> mPublishers;
    private HomeActivity mHost;

    public PublisherFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mHost = (HomeActivity) getActivity();
        List<PackageEntry> entries = mHost.getList();
        mPublishers = generatePublisherList(entries);
        sortPublisherList(mPublishers, SORT_NUMBER);

        mAdapter = new PublisherAdapter(getActivity());
        mAdapter.addAll(mPublishers);
        setListAdapter(mAdapter);

        ArrayAdapter<CharSequence> spinnerAdapter = ArrayAdapter.createFromResource(
                mHost.getSupportActionBar().getThemedContext(),
                R.array.sort_types, android.R.layout.simple_spinner_dropdown_item);
        ActionBar ab = mHost.getSupportActionBar();
        // List navigation mode shows the spinner, and this fragment receives the position of each
        // selection in onNavigationItemSelected.
        ab.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        ab.setListNavigationCallbacks(spinnerAdapter, this);
    }

    public List<Publisher> generatePublisherList(List<PackageEntry> entries) {
        HashMap<String, Publisher> internal = new HashMap<String, Publisher>();
        // Matches names like co.uk.example.app: "co.", any two characters, a dot, then the rest.
        // The publisher is the third dot-separated part, here example.
        Pattern localisedPattern = Pattern.compile("\\Qco.\\E\\S{2}\\.\\S+");
        // Matches anything that starts with "com.", such as com.example.app, whose second part,
        // example, names the publisher. Names matching neither pattern, like org.example.app, go
        // to the others group.
        Pattern nonLocalPattern = Pattern.compile("\\Qcom.\\E\\S+");
        Publisher otherPub = new Publisher("others");

        for (PackageEntry entry : entries) {
            String identFragment = null;
            if (localisedPattern.matcher(entry.getPackageName()).matches()) {
                identFragment = entry.getPackageName().split("\\.")[2];
            } else if (nonLocalPattern.matcher(entry.getPackageName()).matches()) {
                identFragment = entry.getPackageName().split("\\.")[1];
            } else {
                Logger.w("PublisherFragment", "Dodgy package name: " + entry.getPackageName());
                otherPub.add(entry);
            }

            if (identFragment != null) {
                // A publisher named like the catch-all group joins it, so neither replaces the
                // other.
                Publisher publisher = identFragment.equals(otherPub.getLabel())
                        ? otherPub : internal.get(identFragment);
                if (publisher == null) {
                    publisher = new Publisher(identFragment);
                    internal.put(identFragment, publisher);
                }
                publisher.add(entry);
            }

            // This runs on every pass once "others" has an entry. A publisher whose segment is
            // literally "others" was added to that same group above.
            if (otherPub.getApps().size() > 0) {
                internal.put(otherPub.getLabel(), otherPub);
            }
        }

        // HashMap iteration order is unspecified, so this list's order is arbitrary until it is
        // sorted.
        List<Publisher> publisherList = new ArrayList<Publisher>();
        Set<String> keys = internal.keySet();

        for (String key : keys) {
            publisherList.add(internal.get(key));
        }

        return publisherList;
    }

    private List<Publisher> sortPublisherList(List<Publisher> list, int sortType) {
        Comparator<Publisher> comparator;
        // Any value other than SORT_NUMBER, including a spinner position beyond 1, selects
        // alphabetical order.
        if (sortType == SORT_NUMBER) {
            comparator = new NumberSort();
        } else {
            comparator = new AlphaSort();
        }

        Collections.sort(list, comparator);
        return list;
    }

    @Override
    public boolean onNavigationItemSelected(int i, long l) {
        // i is the spinner position: 0 sorts by count and any other position sorts alphabetically.
        // The adapter is cleared and refilled because it holds its own list of the added items,
        // separate from mPublishers.
        sortPublisherList(mPublishers, i);
        mAdapter.clear();
        mAdapter.addAll(mPublishers);
        setListAdapter(mAdapter);
        return true;
    }

    @Override
    public boolean isBackStackable(boolean hasDetailContainer) {
        return true;
    }

    @Override
    public boolean isContent() {
        // Carries no arguments, so arguments do not determine its tag.
        return false;
    }

    private class NumberSort implements Comparator<Publisher> {
        @Override
        public int compare(Publisher p1, Publisher p2) {
            // Larger groups come first: with 5 and 2 apps, 2 - 5 = -3 puts the 5-app publisher
            // ahead. Equal counts keep their previous order, because Collections.sort is stable.
            return p2.getApps().size() - p1.getApps().size();
        }
    }

    private class AlphaSort implements Comparator<Publisher> {
        /**
         * Uses a collator for the default locale, so labels sort by that locale's rules rather
         * than by raw character codes.
         */
        final Collator ALPHA = Collator.getInstance();

        @Override
        public int compare(Publisher p1, Publisher p2) {
            return ALPHA.compare(p1.getLabel(), p2.getLabel());
        }
    }

}
