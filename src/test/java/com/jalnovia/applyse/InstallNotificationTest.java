/*
 * Drives the install path end to end: a PACKAGE_ADDED broadcast goes to the receiver, the service
 * intent that the receiver starts is run, and the notification manager is then checked. The helper
 * calls onReceive and onHandleIntent itself, because nothing here sends the broadcast or starts
 * the service for real. Everything therefore runs on the test thread, in order.
 */
package com.jalnovia.applyse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstallNotificationTest {

    /**
     * Delivers the system's broadcast to the receiver that the manifest resolves it to, then runs
     * the service that the receiver's intent resolves to.
     */
    private static NotificationManager install(String packageName) {
        Application app = RuntimeEnvironment.getApplication();
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName))
                .putExtra(Intent.EXTRA_UID, 10123);
        // Checking the manifest resolution first means the direct onReceive call below tests the
        // receiver Android would really pick.
        assertEquals(PackageBroadcastReceiver.class.getName(),
                app.getPackageManager().queryBroadcastReceivers(added, 0).get(0).activityInfo.name);
        new PackageBroadcastReceiver().onReceive(app, added);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ExcitingService.class.getName(),
                app.getPackageManager().resolveService(started, 0).serviceInfo.name);
        // Calling onHandleIntent directly on the built service runs the work synchronously, so any
        // notification is posted before the manager is returned.
        Robolectric.buildService(ExcitingService.class, started).create().get().onHandleIntent(started);
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void addedPackagePostsANotificationTitledWithItsLabelAndAnUnknownOneNothing() {
        Device.install("com.example.camera", "Camera");
        NotificationManager nm = install("com.example.camera");
        assertEquals(1, shadowOf(nm).size());
        Notification posted = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Camera was installed", posted.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(posted.getSmallIcon());

        // org.example.gone was never installed. The count staying at 1 shows that an unknown
        // package posts nothing, since the same manager still holds the camera's notification.
        install("org.example.gone");
        assertEquals(1, shadowOf(nm).size());
    }
}
