/*
 * Wraps Android runtime-permission checks so callers work on every API level. Below Marshmallow
 * (API 23), permissions are granted at install, so checks report granted and requests do nothing.
 */
package com.ixrania.helpers;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ixrania.main.ZeenApplication;

public class PermissionsHelper {

    public static boolean selfPermissionGranted(String permission) {
        // For Android < Android 6, self permissions are always granted.
        boolean result = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Checks against the application context from ZeenApplication, so no activity is
            // needed.
            result = ZeenApplication.getContext().checkSelfPermission(permission)
                    == PackageManager.PERMISSION_GRANTED;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            result = true;
        }

        return result;
    }

    public static void requestPermissions (Activity activity, String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, requestCode);
        }
    }

    /**
     * True from API 23, the level at which permissions are requested at run time.
     */
    public static boolean isDynamicPermissionsSupported () {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
