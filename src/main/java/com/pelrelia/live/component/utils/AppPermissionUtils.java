/*
 * Checks and requests runtime permissions and reports the result to an RxJava Consumer. It also
 * holds the permission groups that live publishing and image choosing need.
 */
package com.pelrelia.live.component.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import io.reactivex.functions.Consumer;

public class AppPermissionUtils {

    public static final String[] LivePublishPermission = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    public static final String[] ImageChoosePermission = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Tells call whether all permissions are granted. When one is not, the user is asked for
     * them and call gets false: the action is tried again once granted.
     */
    public static void doAuthPermissionCall(Activity activity, Consumer<Boolean> call, String[] permissions) {
        // An empty array asks for nothing, so call receives true at once.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // All of the given permissions are requested, not only the missing one, with
                // request code 0. The user's answer arrives in the activity's
                // onRequestPermissionsResult, not in call.
                ActivityCompat.requestPermissions(activity, permissions, 0);
                accept(call, false);
                return;
            }
        }
        accept(call, true);
    }

    private static void accept(Consumer<Boolean> call, boolean granted) {
        try {
            // Consumer.accept declares a checked Exception, so any failure is rethrown wrapped in
            // a RuntimeException.
            call.accept(granted);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
