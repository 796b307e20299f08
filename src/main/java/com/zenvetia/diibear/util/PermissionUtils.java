package com.zenvetia.diibear.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/** Run-time permissions. */
public class PermissionUtils {
    private static final int REQUEST_CODE = 0x501;

    /** Whether every one of the permissions is granted. */
    public static boolean hasPermission(String[] perms, Activity activity) {
        for (String p : perms) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Asks the user for the permissions; the answer is not waited for. */
    public static void requestRxPermissions(String[] perms, Activity activity) {
        ActivityCompat.requestPermissions(activity, perms, REQUEST_CODE);
    }
}
