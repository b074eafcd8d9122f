/*
 * Static lookup table from permission names to string resource ids that hold readable
 * descriptions. The static block fills the map once, through addPermission, when the class is
 * first used. getFromPermissionMap is the read side, and the permission assistant calls it before
 * falling back to the regex-based map. Names outside the android.permission namespace, such as
 * launcher, store and cloud-messaging ones, are held as constants and added with the rest.
 */
package com.jalnovia.applyse.permissions;

import com.jalnovia.applyse.R;

import java.util.HashMap;
import java.util.Map;

public class BasicPermissionMap {

    /**
     * Permissions from other namespaces are named here so the static block can refer to them, and
     * the map stores them just like the platform ones.
     */
    private static final String PERMISSION_LAUNCHER_SHORTCUT = "com.android.launcher.permission.INSTALL_SHORTCUT";

    private static final String PERMISSION_LICENSE = "com.android.vending.CHECK_LICENSE";
    private static final String PERMISSION_BILLING = "com.android.vending.BILLING";

    private static final String PERMISSION_C2DM = "com.google.android.c2dm.permission.RECEIVE";
    private static final String PERMISSION_FRAGMENT_C2DM = "android.permission.C2D_MESSAGE";

    /**
     * Keys are full permission names and values are R.string ids. The map is written only during
     * class initialisation and through addPermission, and lookups are exact and case-sensitive.
     */
    private static final Map<String, Integer> sPermissionMap = new HashMap<String, Integer>();

    static {
        // Each call maps one full permission name to its description resource. A name added twice
        // keeps the later id, since addPermission simply puts into the map.
        addPermission("android.permission.ACCESS_CHECKIN_PROPERTIES", R.string.checkin);
        addPermission("android.permission.ACCESS_COARSE_LOCATION", R.string.coarse_loc);
        addPermission("android.permission.ACCESS_FINE_LOCATION", R.string.fine_loc);
        addPermission("android.permission.ACCESS_MOCK_LOCATION", R.string.mock_loc);
        addPermission("android.permission.ACCESS_NETWORK_STATE", R.string.network);
        addPermission("android.permission.ACCESS_WIFI_STATE", R.string.wifi_state);
        addPermission("android.permission.ACCOUNT_MANAGER", R.string.account);

        addPermission("android.permission.AUTHENTICATE_ACCOUNTS", R.string.auth_account);
        addPermission("android.permission.BATTERY_STATS", R.string.battery);
        addPermission("android.permission.BIND_INPUT_METHOD", R.string.ime);
        addPermission("android.permission.BLUETOOTH", R.string.bluetooth);
        addPermission("android.permission.BLUETOOTH_ADMIN", R.string.bluetooth_admin);
        addPermission("android.permission.BRICK", R.string.brick);
        addPermission("android.permission.BROADCAST_PACKAGE_REMOVED", R.string.broad_pack_gone);
        addPermission("android.permission.BROADCAST_SMS", R.string.broad_sms);
        addPermission("android.permission.BROADCAST_STICKY", R.string.broad_sticky);
        addPermission("android.permission.CALL_PHONE", R.string.call_phone);
        addPermission("android.permission.CALL_PRIVILEGED", R.string.call_priv);
        addPermission("android.permission.CAMERA", R.string.camera);
        addPermission("android.permission.CHANGE_NETWORK_STATE", R.string.change_network);
        addPermission("android.permission.DELETE_PACKAGES", R.string.delete_packs);
        addPermission("android.permission.DISABLE_KEYGUARD", R.string.disable_lock);
        addPermission("android.permission.FLASHLIGHT", R.string.flashlight);
        addPermission("android.permission.GET_ACCOUNTS", R.string.get_accs);
        addPermission("android.permission.GET_TASKS", R.string.get_tasks);
        addPermission("android.permission.INJECT_EVENTS", R.string.injection);
        addPermission("android.permission.INTERNET", R.string.interwebz);
        addPermission("android.permission.MANAGE_ACCOUNTS", R.string.manage_accs);
        addPermission("android.permission.MODIFY_AUDIO_SETTINGS", R.string.modify_audio);
        addPermission("android.permission.NFC", R.string.nfc);
        addPermission("android.permission.READ_CALENDAR", R.string.r_calendar);
        addPermission("android.permission.READ_CONTACTS", R.string.r_contacts);
        // Browser bookmark and alarm permissions carry their own com.android prefixes, so they are
        // spelled out in full to match exactly.
        addPermission("com.android.browser.permission.READ_HISTORY_BOOKMARKS", R.string.r_bookmarks);
        addPermission("android.permission.READ_PHONE_STATE", R.string.r_phone);
        addPermission("android.permission.READ_PROFILE", R.string.r_profile);
        addPermission("android.permission.READ_SMS", R.string.r_sms);
        addPermission("android.permission.READ_SYNC_SETTINGS", R.string.r_sync_settings);
        addPermission("android.permission.RECEIVE_BOOT_COMPLETED", R.string.rec_boot);
        addPermission("android.permission.RECEIVE_SMS", R.string.rec_sms);
        addPermission("android.permission.RECEIVE_MMS", R.string.rec_mms);

        addPermission("android.permission.RECORD_AUDIO", R.string.record);
        addPermission("android.permission.SEND_SMS", R.string.send_sms);
        addPermission("com.android.alarm.permission.SET_ALARM", R.string.set_alarms);
        addPermission("android.permission.SET_TIME", R.string.set_time);
        addPermission("android.permission.SET_WALLPAPER", R.string.set_wallpaper);
        addPermission("android.permission.USE_CREDENTIALS", R.string.use_creds);
        addPermission("android.permission.VIBRATE", R.string.vibrate);
        addPermission("android.permission.WAKE_LOCK", R.string.wake_lock);
        addPermission("android.permission.WRITE_CALENDAR", R.string.w_calendar);
        addPermission("android.permission.WRITE_CONTACTS", R.string.w_contacts);
        addPermission("android.permission.WRITE_EXTERNAL_STORAGE", R.string.w_storage);
        addPermission("com.android.browser.permission.WRITE_HISTORY_BOOKMARKS", R.string.w_bookmarks);
        addPermission("android.permission.WRITE_PROFILE", R.string.w_profile);
        addPermission("android.permission.WRITE_SECURE_SETTINGS", R.string.w_secsettings);
        addPermission("android.permission.WRITE_SETTINGS", R.string.w_settings);
        addPermission("android.permission.WRITE_SMS", R.string.w_sms);
        addPermission("android.permission.WRITE_SYNC_SETTINGS", R.string.w_sync);
        addPermission("android.permission.READ_CALL_LOG", R.string.r_calls);
        addPermission("android.permission.READ_EXTERNAL_STORAGE", R.string.r_ext_storage);
        addPermission("android.permission.READ_SOCIAL_STREAM", R.string.r_social);
        addPermission("android.permission.WRITE_SOCIAL_STREAM", R.string.w_social);
        // The shortcut, licensing, billing and cloud-messaging entries use the constants above, so
        // each key string stays identical to its declaration.
        addPermission(PERMISSION_LAUNCHER_SHORTCUT, R.string.launcher_shortcut);

        addPermission(PERMISSION_LICENSE, R.string.ps_license);
        addPermission(PERMISSION_BILLING, R.string.ps_billing);
        addPermission(PERMISSION_C2DM, R.string.c2dm);
    } // end static block

    /*package*/
    static void addPermission(String permission, int stringId) {
        // HashMap.put replaces any earlier id for the same name, so the last registration wins.
        sPermissionMap.put(permission, stringId);
    }

    /*package*/
    static Integer getFromPermissionMap(String perm) {
        // Checking containsKey first means a missing name yields -1 rather than null, so callers
        // can unbox the result into an int. For example, an unknown vendor permission returns -1,
        // and the assistant then tries the regex map.
        if (sPermissionMap.containsKey(perm)) {
            return sPermissionMap.get(perm);
        }
        // Resource ids are positive, so -1 cannot collide with a real entry, and callers test for
        // a negative value.
        return -1;
    }

} // end class
