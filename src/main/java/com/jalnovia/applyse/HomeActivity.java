/*
 * Home screen that picks a navigator from the inflated layout and sends all navigation through it.
 * A layout with a content pane gets a TabletNavigator, whose content callbacks show or hide the
 * action bar's Up arrow; any other layout gets a PhoneNavigator, which opens other activities. The
 * same navigator object is handed to fragments both as the package-selection listener and as the
 * package-info callbacks, and it also handles Back, Up and About.
 */
package com.jalnovia.applyse;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.jalnovia.applyse.billing.WheresDonateDialog;
import com.jalnovia.applyse.data.PackageEntry;
import com.jalnovia.applyse.packageinfo.PackageInfoCallbacks;
import com.jalnovia.applyse.packageinfo.PackageInfoCallbacksProvider;
import com.jalnovia.applyse.packagelist.PackageListLoader;
import com.jalnovia.applyse.packagelist.PackageSelectedListener;
import com.jalnovia.applyse.preferences.PreferencesActivity;
import com.jalnovia.applyse.preferences.PreferencesStore;

import java.util.List;

/**
 * The app's home screen, on smartphones it shows a list of apps installed to the user, on tablets
 * it incorporates the content fragments of the apps selected.
 */
public class HomeActivity extends ActionBarActivity 
        implements PackageSelectedListenerProvider, PackageInfoCallbacksProvider {

    private Navigator navigator;

    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);
        setContentView(R.layout.act_main);

        PreferencesStore prefs = new PreferencesStore(this);
        prefs.defaults();

        // This must run after setContentView, because isTablet looks at the inflated layout.
        if (isTablet()) {
            navigator = new TabletNavigator(this, getFragmentManager(), new TabletNavigator.ContentListener() {
                @Override public void hasContent() {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                }

                @Override public void hasNoContent() {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                }
            });
        } else {
            navigator = new PhoneNavigator(this, getFragmentManager());
        }
        // On recreation the fragment manager restores the earlier fragments, so the list is added
        // only on a fresh start.
        if (saved == null) {
            navigator.showPackageListFragment();
        }
    }

    private boolean isTablet() {
        // Any layout that includes an R.id.content view is treated as the tablet layout.
        return findViewById(R.id.content) != null;
    }

    @Override public void onBackPressed() {
        // The navigator gets the first chance to handle Back; when it reports that it did not go
        // back, the activity's default handling runs.
        if (!navigator.goBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.act_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // Up pops navigator content the same way Back does, but the boolean result is not
                // used here.
                navigator.goBack();
                break;
            }

            case R.id.menu_donate: {
                new WheresDonateDialog().show(getFragmentManager(), "wheres-donate");
                break;
            }

            case R.id.menu_preferences: {
                startActivity(new Intent(this, PreferencesActivity.class));
                break;
            }

            case R.id.menu_about: {
                navigator.showAbout();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The installed packages, loaded as the package list loads them.
     */
    public List<PackageEntry> getList() {
        // This calls the loader's background method directly, so the list is built synchronously
        // on the calling thread.
        return new PackageListLoader(this).loadInBackground();
    }

    @Override
    public PackageInfoCallbacks getPackageInfoCallbacks() {
        return navigator;
    }

    @Override
    public PackageSelectedListener getPackageSelectedListener() {
        return navigator;
    }
}
