/*
 * Resolves string resources and reads the app's own version from the package manager.
 */
package com.ixnevex.assembly.util;

import android.content.Context;
import android.content.pm.PackageInfo;

public class StringUtils {

    public static String loadResString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * type 1 gives the version name, any other type the version code.
     */
    public static String getAppInfo(Context context, int type) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return type == 1 ? info.versionName : String.valueOf(info.versionCode);
        } catch (Exception e) {
            return "";
        }
    }
}
