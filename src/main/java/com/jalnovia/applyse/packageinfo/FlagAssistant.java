/*
 * Turns an ApplicationInfo flags bit mask into text naming each set bit. FLAGS and NAMES are
 * parallel arrays: the string at an index names the flag at the same index, so both must keep the
 * same length and order. getFlagsList tests every FLAGS entry against the mask and appends the
 * matching name, so names come out in array order, not in bit order.
 */
package com.jalnovia.applyse.packageinfo;

import android.content.pm.ApplicationInfo;
import android.content.res.Resources;

import com.jalnovia.applyse.R;
import com.jalnovia.applyse.utils.Helper;

/**
 * Names the ApplicationInfo flags that are set.
 */
class FlagAssistant {

    /**
     * Bits of the mask that are not listed here are never named.
     */
    private static final int[] FLAGS = {
            ApplicationInfo.FLAG_SYSTEM, ApplicationInfo.FLAG_DEBUGGABLE,
            ApplicationInfo.FLAG_HAS_CODE, ApplicationInfo.FLAG_PERSISTENT,
            ApplicationInfo.FLAG_FACTORY_TEST, ApplicationInfo.FLAG_ALLOW_TASK_REPARENTING,
            ApplicationInfo.FLAG_ALLOW_CLEAR_USER_DATA, ApplicationInfo.FLAG_UPDATED_SYSTEM_APP,
            ApplicationInfo.FLAG_TEST_ONLY, ApplicationInfo.FLAG_VM_SAFE_MODE,
            ApplicationInfo.FLAG_ALLOW_BACKUP, ApplicationInfo.FLAG_KILL_AFTER_RESTORE,
            ApplicationInfo.FLAG_RESTORE_ANY_VERSION, ApplicationInfo.FLAG_EXTERNAL_STORAGE,
            ApplicationInfo.FLAG_LARGE_HEAP, ApplicationInfo.FLAG_STOPPED,
            ApplicationInfo.FLAG_SUPPORTS_RTL, ApplicationInfo.FLAG_INSTALLED,
            ApplicationInfo.FLAG_IS_DATA_ONLY, ApplicationInfo.FLAG_IS_GAME,
            ApplicationInfo.FLAG_FULL_BACKUP_ONLY, ApplicationInfo.FLAG_USES_CLEARTEXT_TRAFFIC,
            ApplicationInfo.FLAG_EXTRACT_NATIVE_LIBS, ApplicationInfo.FLAG_HARDWARE_ACCELERATED,
            ApplicationInfo.FLAG_SUSPENDED, ApplicationInfo.FLAG_MULTIARCH,
    };

    /**
     * String resources matched to FLAGS by index. Adding a flag means adding its name at the same
     * position.
     */
    private static final int[] NAMES = {
            R.string.flag_system, R.string.flag_debuggable,
            R.string.flag_has_code, R.string.flag_persistent,
            R.string.flag_factory_test, R.string.flag_allow_task_reparenting,
            R.string.flag_allow_clear_user_data, R.string.flag_updated_system_app,
            R.string.flag_test_only, R.string.flag_vm_safe_mode,
            R.string.flag_allow_backup, R.string.flag_kill_after_restore,
            R.string.flag_restore_any_version, R.string.flag_external_storage,
            R.string.flag_large_heap, R.string.flag_stopped,
            R.string.flag_supports_rtl, R.string.flag_installed,
            R.string.flag_is_data_only, R.string.flag_is_game,
            R.string.flag_full_backup_only, R.string.flag_uses_cleartext_traffic,
            R.string.flag_extract_native_libs, R.string.flag_hardware_accelerated,
            R.string.flag_suspended, R.string.flag_multiarch,
    };

    private final Resources resources;
    /**
     * The bit mask that is tested against every FLAGS entry.
     */
    private final int flags;

    public FlagAssistant(Resources resources, int flags) {
        this.resources = resources;
        this.flags = flags;
    }

    /**
     * @return the name of each set flag, one a line; empty when none is set
     */
    public String getFlagsList() {
        // The list starts empty, so a mask with none of the listed bits yields the empty string.
        String list = "";
        for (int i = 0; i < FLAGS.length; i++) {
            // A nonzero AND means the bit is set. For FLAG_DEBUGGABLE | FLAG_ALLOW_BACKUP only
            // those two entries pass, giving the debuggable name and then the allow-backup name,
            // joined by Helper.concatWithNewLine.
            if ((flags & FLAGS[i]) != 0) {
                list = Helper.concatWithNewLine(list, resources.getString(NAMES[i]));
            }
        }
        return list;
    }
}
