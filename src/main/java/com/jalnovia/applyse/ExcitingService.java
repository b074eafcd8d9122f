package com.jalnovia.applyse;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.jalnovia.applyse.data.PackageEntry;

/**
 * A service which handles {@link com.jalnovia.applyse.PackageBroadcastReceiver} intents
 */
public class ExcitingService extends IntentService {

    /**
     * The action PackageBroadcastReceiver puts on the intent it starts; the manifest's filter for
     * this service names it too.
     */
    public static final String INTENT_INSTALL_REPORT = "com.espiandev.analyst.INSTALL_REPORT";

    public ExcitingService() {
        super("ExcitingService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String action = intent.getAction();
        assert action != null;
        // Any other action is dropped without work.
        if (action.equals(INTENT_INSTALL_REPORT)) {
            buildAndSendInstallNotification(intent.getData());
        }
    }

    /**
     * Reads the package named by the URI's scheme-specific part ("package:NAME") and posts a
     * notification titled with that package's label.
     */
    private void buildAndSendInstallNotification(Uri data) {
        try {
            // A package not installed throws NameNotFoundException, which is printed and otherwise
            // ignored.
            PackageInfo pi = getPackageManager().getPackageInfo(data.getSchemeSpecificPart(),
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_RECEIVERS
                            | PackageManager.GET_PROVIDERS | PackageManager.GET_INTENT_FILTERS
                            | PackageManager.GET_PERMISSIONS | PackageManager.GET_CONFIGURATIONS);
            PackageEntry entry = new PackageEntry(pi, getPackageManager());
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            Notification.Builder b = new Notification.Builder(this);
            b.setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(getString(R.string.notification_title, entry.getLabel()))
                    .setContentText(getString(R.string.notification_text));
            nm.notify(entry.getPackageName(), 0, b.getNotification());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
