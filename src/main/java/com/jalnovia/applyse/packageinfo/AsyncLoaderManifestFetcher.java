/*
 * Copies the AndroidManifest.xml entry of a package's APK, found at its sourceDir, into a cache
 * file during a Loader's background work. loadManifest sets the loading flag and notifies before
 * the loader starts. onLoadFinished clears the flag and notifies again before handing over the
 * file, so ManifestCallbacks sees two state changes per load and gets a file only when extraction
 * succeeded.
 */
package com.jalnovia.applyse.packageinfo;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.AsyncTaskLoader;
import android.content.Loader;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.jalnovia.applyse.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Takes a package's AndroidManifest.xml out of its APK into a file of this app's cache, through a
 * Loader, off the main thread.
 */
public class AsyncLoaderManifestFetcher {

    /**
     * This differs from the blur loader's id 1, so both loaders can share one LoaderManager.
     */
    private static final int LOADER_MANIFEST = 2;
    private static final String MANIFEST = "AndroidManifest.xml";

    private final Activity activity;
    private final LoaderManager loaderManager;
    /**
     * Set true by loadManifest and false by onLoadFinished; isLoading reads it.
     */
    private boolean loading;

    public AsyncLoaderManifestFetcher(Activity activity, LoaderManager loaderManager) {
        this.activity = activity;
        this.loaderManager = loaderManager;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * The state changes when the load starts and when it ends; a manifest that could not be read
     * is not handed on.
     */
    public void loadManifest(final ApplicationInfo info, final int versionCode, final ManifestCallbacks callbacks) {
        loading = true;
        callbacks.manifestLoadStateChanged();
        // The fixed id makes each call replace any earlier fetch under the same id.
        loaderManager.restartLoader(LOADER_MANIFEST, null, new LoaderManager.LoaderCallbacks<File>() {
            @Override
            public Loader<File> onCreateLoader(int id, Bundle args) {
                return new AsyncTaskLoader<File>(activity) {
                    @Override
                    protected void onStartLoading() {
                        forceLoad();
                    }

                    @Override
                    public File loadInBackground() {
                        // Runs off the main thread. A null return means there was no manifest
                        // entry or a read failed.
                        return extract(info, versionCode);
                    }
                };
            }

            @Override
            public void onLoadFinished(Loader<File> loader, File manifest) {
                loading = false;
                callbacks.manifestLoadStateChanged();
                // A null file still clears the loading state above, but it is not passed on.
                if (manifest != null) {
                    callbacks.loadedManifest(manifest);
                }
            }

            @Override
            public void onLoaderReset(Loader<File> loader) {
            }
        });
    }

    private File extract(ApplicationInfo info, int versionCode) {
        // The file is named by package and version code, for example org.example.notes-21.xml. A
        // new version therefore gets a new file, while the same version writes to the same name.
        File out = new File(activity.getCacheDir(), info.packageName + "-" + versionCode + ".xml");
        // try-with-resources closes the APK on every path, including the early null return.
        try (ZipFile apk = new ZipFile(info.sourceDir)) {
            ZipEntry entry = apk.getEntry(MANIFEST);
            // An APK with no manifest entry yields null before the cache file is ever opened.
            if (entry == null) {
                return null;
            }
            // FileOutputStream truncates any earlier file of the same name, and both streams close
            // before out is returned.
            try (InputStream in = apk.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                byte[] buffer = new byte[8192];
                int read;
                // Copies in 8192-byte chunks until read returns -1 at the end of the entry.
                while ((read = in.read(buffer)) != -1) {
                    os.write(buffer, 0, read);
                }
            }
            return out;
        } catch (IOException e) {
            // Any read or write failure is logged and reported as null.
            Logger.exception(e);
            return null;
        }
    }

    public interface ManifestCallbacks {
        void loadedManifest(File manifestFile);

        void manifestLoadStateChanged();
    }
}
