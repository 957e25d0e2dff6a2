package com.cybevan.main.app.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Asks for runtime permissions.
 */
public class AppPermissionsRunTime {

    public enum MyPermissionConstants {
        PERMISSION_READ_EXTERNAL_STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE),
        PERMISSION_WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        final String permission;

        MyPermissionConstants(String permission) {
            this.permission = permission;
        }
    }

    /**
     * True when every permission is granted; otherwise asks for the missing ones, whose answer comes
     * to onRequestPermissionsResult with the request code, and returns false.
     */
    public static boolean checkPermission(Activity activity, ArrayList<MyPermissionConstants> permissions, int requestCode) {
        ArrayList<String> missing = new ArrayList<>();
        for (MyPermissionConstants permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission.permission) != PackageManager.PERMISSION_GRANTED) missing.add(permission.permission);
        }
        if (missing.isEmpty()) return true;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return false;
    }
}
