// Stand-in for the ad SDK's permission helper: asks for the SDK's permissions it lacks.
package com.tb.mob.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.Arrays;

public class RequestPermission {
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION};

    public static void RequestPermissionIfNecessary(Activity activity) {
        String[] lacking = Arrays.stream(PERMISSIONS)
                .filter(p -> activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED)
                .toArray(String[]::new);
        if (lacking.length > 0) {
            activity.requestPermissions(lacking, 1);
        }
    }
}
