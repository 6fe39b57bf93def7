/*
 * Stateless static helpers over Android SharedPreferences.
 */
package com.ixnevex.reslib.shared;

import android.content.Context;

/** The app's preference files. */
public class AppSharePreference {

    /** Empties the preference file name. */
    public static void clearShareData(String name, Context context) {
        // apply clears the values in memory at once and writes to disk later, without reporting a
        // failure.
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
