/*
 * Writes text settings to the private "configuration" preferences. apply makes the value readable
 * at once from memory and writes it to disk later.
 */
package com.ixnevex.assembly.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's kept settings (one preferences file): shardString keeps a text under its key.
 */
public class ConfiguRation {

    private final SharedPreferences preferences;

    public ConfiguRation(Context context) {
        preferences = context.getSharedPreferences("configuration", Context.MODE_PRIVATE);
    }

    public void shardString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
