/*
 * Robolectric tests of the home screen and the screens its menu and list lead to. They cover the
 * two-pane flow on a 600dp-wide screen with its back and up handling, the preferences, about and
 * donate entries, and the publisher grouping and its sort. They also check the publisher row's
 * icon loading when a row is reused, and the package card. setUp installs the camera package
 * before each test, and the helpers content and upShown read the fragment in R.id.content and the
 * action bar's up flag.
 */
package com.jalnovia.applyse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;
import android.support.v7.app.ActionBar;
import android.util.LruCache;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.TextView;
import com.jalnovia.applyse.activityinfo.ActivityListFragment;
import com.jalnovia.applyse.data.Entries;
import com.jalnovia.applyse.data.PackageEntry;
import com.jalnovia.applyse.data.Publisher;
import com.jalnovia.applyse.packageinfo.PackageInfoFragment;
import com.jalnovia.applyse.packagelist.ImageLoader;
import com.jalnovia.applyse.packagelist.PackageEntryCardView;
import com.jalnovia.applyse.permissions.PermissionDetailsFragment;
import com.jalnovia.applyse.preferences.PreferencesActivity;
import com.jalnovia.applyse.publishers.PublisherAdapter;
import com.jalnovia.applyse.publishers.PublisherFragment;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void setUp() {
        // Runs before every test, so each one starts with the camera package installed, requesting
        // CAMERA.
        Device.runTasksInline();
        Device.install("com.example.camera", "Camera", "android.permission.CAMERA");
    }

    private static Fragment content(HomeActivity home) {
        return home.getFragmentManager().findFragmentById(R.id.content);
    }

    private static boolean upShown(HomeActivity home) {
        // Masks out the DISPLAY_HOME_AS_UP bit, so other display options set alongside it do not
        // change the answer.
        return (home.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    /**
     * The sw600dp qualifier loads the tablet resources. There a row tap swaps a
     * PackageInfoFragment into R.id.content, instead of starting PackageInfoActivity as the phone
     * layout does in PackageDetailsTest.
     */
    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletShowsContentBesideTheListAndBackAndUpStepBack() {
        HomeActivity home = Device.home();
        AbsListView list = Device.list(home);
        // Row 1 holds the camera, as the base_package check below confirms.
        list.performItemClick(null, 1, 1);
        Device.idle();
        assertTrue(content(home) instanceof PackageInfoFragment);
        assertEquals("com.example.camera", ((TextView) content(home).getView().findViewById(R.id.base_package)).getText().toString());
        // At the package level no up arrow shows. Drilling into permissions shows it, and back
        // pops one step, hiding it again.
        assertFalse(upShown(home));

        content(home).getView().findViewById(R.id.pi_permissions).performClick();
        Device.idle();
        assertTrue(content(home) instanceof PermissionDetailsFragment);
        assertTrue(upShown(home));
        home.onBackPressed();
        Device.idle();
        assertTrue(content(home) instanceof PackageInfoFragment);
        assertFalse(upShown(home));

        Device.clickMenu(home, R.id.menu_pack_acts);
        assertTrue(content(home) instanceof ActivityListFragment);
        // The action bar's home item steps back from the activity list the same way the back key
        // does.
        home.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        Device.idle();
        assertTrue(content(home) instanceof PackageInfoFragment);

        Device.clickMenu(home, R.id.menu_about);
        assertTrue(content(home) instanceof AboutFragment);
        // On a tablet, About replaces the content pane and home stays open, unlike
        // aboutOpensItsScreenOnPhones, where it starts AboutActivity.
        assertFalse(home.isFinishing());
    }

    @Test
    public void preferencesScreenHoldsTheSettingsWithTheirDefaults() {
        HomeActivity home = Device.home();
        Device.clickMenu(home, R.id.menu_preferences);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(PreferencesActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric only records the started intent, so the activity is built by hand from it.
        PreferencesActivity prefs = Robolectric.buildActivity(PreferencesActivity.class, started).setup().get();
        Device.idle();
        PreferenceFragment screen = (PreferenceFragment) prefs.getFragmentManager().findFragmentById(R.id.content);
        // Neither value was saved by this test, so these are the defaults the preference screen
        // declares.
        assertTrue(((CheckBoxPreference) screen.findPreference("readable")).isChecked());
        assertEquals("Highlight", screen.findPreference("highlight").getTitle().toString());
    }

    @Test
    public void aboutOpensItsScreenOnPhones() {
        HomeActivity home = Device.home();
        Device.clickMenu(home, R.id.menu_about);
        Intent started = shadowOf(home).getNextStartedActivity();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, started).setup().get();
        Device.idle();
        // The about fragment's root view is itself the TextView holding the text.
        TextView text = (TextView) about.getFragmentManager().findFragmentById(R.id.content).getView();
        assertTrue(text.getText().toString().startsWith("Applyse 1.0\n"));
    }

    @Test
    public void donateShowsWhereDonatingWentAndCloses() {
        HomeActivity home = Device.home();
        Device.clickMenu(home, R.id.menu_donate);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Where did donating go?", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Device.idle();
        assertFalse(dialog.isShowing());
    }

    /**
     * Reads each row as the publisher's label and how many apps it groups, for example "example
     * 2".
     */
    private static List<String> publishers(ListAdapter adapter) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Publisher publisher = (Publisher) adapter.getItem(i);
            rows.add(publisher.getLabel() + " " + publisher.getApps().size());
        }
        return rows;
    }

    @Test
    public void publishersGroupPackagesAndTheActionBarListSortsThem() {
        // Together with the camera from setUp, the groups account for five apps. Navigation item 0
        // gives an order with example first, and item 1 orders the groups by label.
        Device.install("com.example.notes", "Notes");
        Device.install("co.uk.acme.maps", "Maps");
        Device.install("org.example.weather", "Weather");
        HomeActivity home = Device.home();
        PublisherFragment publishers = new PublisherFragment();
        home.getFragmentManager().beginTransaction().replace(R.id.host, publishers).commit();
        Device.idle();
        assertEquals("example 2", publishers(publishers.getListAdapter()).get(0));
        TextView label = (TextView) publishers.getListView().getChildAt(0).findViewById(android.R.id.text1);
        // A positive width on the left compound drawable shows that the publisher's icon was
        // loaded and given bounds.
        assertTrue(label.getCompoundDrawables()[0].getBounds().width() > 0);

        home.getSupportActionBar().setSelectedNavigationItem(1);
        Device.idle();
        assertEquals(List.of("acme 1", "example 2", "jalnovia 1", "others 1"), publishers(publishers.getListAdapter()));
    }

    /**
     * getPackageInfo throws NameNotFoundException if the camera is not installed, which setUp
     * prevents.
     */
    private static PackageEntry camera() throws Exception {
        return new PackageEntry(RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.example.camera", 0), RuntimeEnvironment.getApplication().getPackageManager());
    }

    @Test
    public void publisherRowReusedWhileItsIconIsBuiltNeverGetsTheEarlierIcon() throws Exception {
        List<Runnable> pending = new ArrayList<>();
        // Queues AsyncTask work instead of running it, overriding the inline setting from setUp,
        // so the row can be reused while its icon task is still pending.
        ShadowPausedAsyncTask.overrideExecutor(pending::add);
        PublisherAdapter adapter = new PublisherAdapter(RuntimeEnvironment.getApplication());
        Publisher example = new Publisher("example");
        example.add(camera());
        adapter.add(example);
        adapter.add(new Publisher("acme"));
        View row = adapter.getView(0, null, null);
        // The row made for example, whose icon task is queued, is rebound to acme, which has no
        // apps, before that task runs.
        adapter.getView(1, row, null);
        pending.get(0).run();
        Device.idle();
        // After the stale task finishes, the row now showing acme must not carry the icon built
        // for example.
        assertNull(((TextView) row.findViewById(android.R.id.text1)).getCompoundDrawables()[0]);
    }

    @Test
    public void cardRowBindsAnEntryAndHighlightColoursTheCard() throws Exception {
        PackageEntry entry = camera();
        PackageEntryCardView card = new PackageEntryCardView(RuntimeEnvironment.getApplication(), null);
        // The LruCache holds at most four entries, each counted as one, since sizeOf is not
        // overridden.
        card.bind(new Entries.DetailPackageEntry(entry),
                new ImageLoader(new LruCache<String, Drawable>(4), RuntimeEnvironment.getApplication()));
        Device.idle();
        assertEquals("Camera", ((TextView) card.findViewById(R.id.base_name)).getText().toString());
        assertEquals("com.example.camera", ((TextView) card.findViewById(R.id.base_package)).getText().toString());
        card.highlight();
        assertEquals(0x333F51B5, card.getCardBackgroundColor().getDefaultColor());
        // unhighlight leaves a transparent background, not the highlight colour.
        card.unhighlight();
        assertEquals(Color.TRANSPARENT, card.getCardBackgroundColor().getDefaultColor());
    }
}
