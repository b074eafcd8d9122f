/*
 * Shows details of one package passed as a parcelable argument: label, icon, version, permissions,
 * directories, flags and SDK levels, over a blurred copy of the icon. onCreateView finds the
 * views. onActivityCreated reads the entry, builds the loader helpers and fills the views, using
 * callbacks that onAttach already took from the host. Menu choices and permission clicks post a
 * stats event and then call those callbacks. A manifest load swaps a progress view onto its menu
 * item by having the menu invalidated.
 */
package com.jalnovia.applyse.packageinfo;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnovia.applyse.R;
import com.jalnovia.applyse.data.ApplicationInfoFactory;
import com.jalnovia.applyse.data.Entries;
import com.jalnovia.applyse.data.PackageEntry;
import com.jalnovia.applyse.packageinfo.views.PermissionsView;
import com.jalnovia.applyse.packageinfo.views.VersionView;
import com.jalnovia.applyse.stats.Stats;
import com.jalnovia.applyse.stats.StatsManager;
import com.jalnovia.applyse.utils.BundleBuilder;
import com.jalnovia.applyse.utils.FragmentDetails;
import com.jalnovia.applyse.utils.LoadHideHelper;
import com.jalnovia.applyse.utils.UpHideHelper;
import com.jalnovia.applyse.widgets.HeaderView;
import com.jalnovia.applyse.widgets.ListenableScrollView;

public class PackageInfoFragment extends Fragment implements FragmentDetails {

    /**
     * Argument and intent extra key for the parcelled PackageEntry, shared with
     * PackageInfoActivity.
     */
    static final String KEY_PACKAGE = "package";
    private VersionView versionView;
    private TextView appNameField;
    private TextView packageField;
    private TextView dataDirectoryField;
    private TextView sourceDirectoryField;
    private TextView appFlagsField;
    private Entries.DetailPackageEntry mDetails;
    private PermissionsView permissionsView;
    private PackageEntry mEntry;
    private ApplicationInfo mAppInfo;
    private Drawable mIcon;
    private AsyncLoaderImageBlurrer imageBlurrer;
    private AsyncLoaderManifestFetcher manifestFetcher;
    private PackageInfoCallbacks packageInfoCallbacks;
    private StandardManifestCallbacks manifestCallbacks;
    private SetImageBlurCallbacks blurCallbacks;
    private ApiView apiView;
    private ImageView backgroundImage;
    private ImageView iconView;
    private HeaderView headerView;
    private ListenableScrollView scrollView;

    public PackageInfoFragment() {}

    /**
     * The fragment manager keeps arguments across recreation, which constructor parameters would
     * not survive, so the entry travels in a Bundle.
     */
    public static PackageInfoFragment withPackageEntry(PackageEntry entry) {
        Bundle bundle = new BundleBuilder()
                .putParcelable(KEY_PACKAGE, entry)
                .build();
        PackageInfoFragment fragment = new PackageInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_pack_info, container, false);

        versionView = (VersionView) view.findViewById(R.id.version_view);
        permissionsView = (PermissionsView) view.findViewById(R.id.pi_permissions);
        apiView = (ApiView) view.findViewById(R.id.pi_sdks);
        appNameField = (TextView) view.findViewById(R.id.base_name);
        packageField = (TextView) view.findViewById(R.id.base_package);
        iconView = (ImageView) view.findViewById(R.id.base_icon);
        dataDirectoryField = (TextView) view.findViewById(R.id.info_datadir);
        sourceDirectoryField = (TextView) view.findViewById(R.id.info_sourcedir);
        appFlagsField = (TextView) view.findViewById(R.id.info_appflags);
        headerView = (HeaderView) view.findViewById(R.id.header_view);
        scrollView = (ListenableScrollView) view.findViewById(R.id.scrollView);
        backgroundImage = (ImageView) view.findViewById(R.id.backimage);

        // The header hears about every scroll of the content, so it can follow the scroll
        // position.
        scrollView.setScrollListener(headerView);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Everything below depends on this entry. mAppInfo may come back null, which the check
        // further down allows for.
        mEntry = getArguments().getParcelable(KEY_PACKAGE);
        mDetails = new Entries.DetailPackageEntry(mEntry);
        mAppInfo = new ApplicationInfoFactory(getActivity()).get(mEntry.getPackageName());
        imageBlurrer = new AsyncLoaderImageBlurrer(getActivity(), getLoaderManager());
        manifestFetcher = new AsyncLoaderManifestFetcher(getActivity(), getLoaderManager());
        // packageInfoCallbacks is already set here, because onAttach runs before
        // onActivityCreated.
        manifestCallbacks = new StandardManifestCallbacks(getActivity(), packageInfoCallbacks);
        LoadHideHelper backgroundHideHelper = new UpHideHelper(backgroundImage, getResources());
        blurCallbacks = new SetImageBlurCallbacks(backgroundImage, backgroundHideHelper);

        permissionsView.setOnClickListener(permissionsClickListener);
        permissionsView.setDetails(mDetails);
        versionView.setDetails(mDetails);

        appNameField.setText(mEntry.getLabel());
        packageField.setText(mEntry.getPackageName());

        mIcon = mEntry.getIcon(getActivity());
        iconView.setImageDrawable(mIcon);
        // This needs mIcon from the line above and the blur helpers built earlier in this method.
        blurIfAvailable();

        // Without application info, the directory, flag and SDK views keep the content they were
        // inflated with.
        if (mAppInfo != null) {
            dataDirectoryField.setText(mAppInfo.dataDir);
            sourceDirectoryField.setText(mAppInfo.sourceDir);
            appFlagsField.setText(new FlagAssistant(getResources(), mAppInfo.flags).getFlagsList());
            apiView.setInfo(mAppInfo);
        }

        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The update is posted so it runs after layout, when getScrollY is current. The header is
        // then brought up to date as if a scroll had just happened.
        headerView.post(new Runnable() {
            @Override
            public void run() {
                headerView.onScroll(0, scrollView.getScrollY());
            }
        });
    }

    private boolean isCompatWith(int sdk) {
        return Build.VERSION.SDK_INT >= sdk;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement PackageInfoCallbacksProvider, or this cast throws
        // ClassCastException.
        packageInfoCallbacks = ((PackageInfoCallbacksProvider) activity).getPackageInfoCallbacks();
    }

    @Override
    public void onStart() {
        super.onStart();
        // This call is paired with stopLoading in onStop, so apiView loads only while the fragment
        // is started.
        apiView.load();
    }

    @Override
    public void onStop() {
        super.onStop();
        apiView.stopLoading();
    }

    private void blurIfAvailable() {
        // No blurred background is requested below API 17 (JELLY_BEAN_MR1).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            imageBlurrer.blurImage(mIcon, blurCallbacks);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_package_info, menu);

        // While a manifest load runs, the manifest item shows the refresh action layout.
        // StandardManifestCallbacks invalidates the menu on each load state change, so this method
        // runs again and swaps the view back.
        if (manifestFetcher.isLoading()) {
            menu.findItem(R.id.menu_manifest)
                    .setActionView(R.layout.action_item_refresh);
        } else {
            menu.findItem(R.id.menu_manifest).setActionView(null);
        }

        // The activity list item is shown only when PackageInfo carries an activities array. That
        // array is null when activities were not requested or the package declares none.
        menu.findItem(R.id.menu_pack_acts).setVisible(mEntry.getPackageInfo().activities != null);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // This runs after onCreateOptionsMenu each time the menu is prepared and hides the
        // manifest item whatever its loading state.
        menu.findItem(R.id.menu_manifest).setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_pack_acts:
                getStats().postScreenEvent("activity-list");
                packageInfoCallbacks.showActivityList(mEntry);
                break;
            case R.id.menu_manifest:
                getStats().postScreenEvent("manifest");
                // Results of the manifest load come back through manifestCallbacks: the file
                // itself, and each change in loading state.
                manifestFetcher.loadManifest(mAppInfo, mDetails.versionCode, manifestCallbacks);
                break;
            case R.id.menu_info:
                getStats().postScreenEvent("view-app-info");
                // A package removed after its entry was made has no application info to show.
                if (mAppInfo != null)
                    packageInfoCallbacks.showAppInfo(mAppInfo);
            // menu_info also reaches this case by falling through, and it only breaks.
            default:
                break;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public boolean isContent() {
        return true;
    }

    @Override
    public boolean isBackStackable(boolean showingExtraContent) {
        // Returns true only when no extra content is shown alongside this screen.
        return !showingExtraContent;
    }

    private Stats getStats() {
        return StatsManager.get(getActivity());
    }

    /**
     * Posts a permissions event, then asks the host to open permission details for the current
     * entry.
     */
    private View.OnClickListener permissionsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getStats().postScreenEvent("permissions");
            packageInfoCallbacks.showPermissionDetails(mEntry);
        }
    };

}
