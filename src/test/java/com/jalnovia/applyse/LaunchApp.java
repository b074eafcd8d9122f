/*
 * Resolves the app's LAUNCHER activity through the package manager rather than by name and runs it
 * to visible. It then writes to standard output the activity's title, its visible options-menu
 * items and the text of every visible, non-empty TextView. Nothing is asserted beyond a launcher
 * activity existing; the output is meant to be read.
 */
package com.jalnovia.applyse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The start: installs a few packages, launches the manifest's LAUNCHER activity as Android does and
 * prints what the home screen shows. Kept out of the default test run; run with
 * mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        Device.install("org.example.notes", "Notes");
        Device.install("com.example.camera", "Camera");
        Device.install("net.example.weather", "Weather");
        // Runs every AsyncTask on the calling thread at once, so work the home screen starts in
        // the background has finished before the dump.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // setPackage keeps resolution to this app's own activities; setClassName below then makes
        // the same intent explicit, as a launcher does.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) throw new AssertionError("no LAUNCHER activity in " + pkg);
        String name = found.get(0).activityInfo.name;
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        Activity a = Robolectric.buildActivity(cls, main.setClassName(pkg, name)).setup().visible().get();
        // Idling the main looper runs the messages posted during setup before anything is read.
        shadowOf(Looper.getMainLooper()).idle();

        StringBuilder out = new StringBuilder("=== " + name + " - title: " + a.getTitle() + "\n");
        // appcompat's action bar is a Toolbar that holds the options menu
        Menu menu = ((Toolbar) a.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) out.append("menu: ").append(menu.getItem(i).getTitle()).append("\n");
        }
        dump(a.getWindow().getDecorView(), "", out);
        System.out.print(out);
    }

    private static void dump(View v, String indent, StringBuilder out) {
        // A hidden or gone view drops its whole subtree; each nesting level adds two spaces of
        // indent.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(indent).append('"').append(((TextView) v).getText()).append("\"\n");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ", out);
        }
    }
}
