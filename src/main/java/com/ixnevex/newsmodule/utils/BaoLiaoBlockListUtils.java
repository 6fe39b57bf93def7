/*
 * Keeps the blocked ids as a string set in private shared preferences.
 */
package com.ixnevex.newsmodule.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The tip-offs the user has blocked on this device; the feeds leave them out.
 */
public class BaoLiaoBlockListUtils {

    private static final String PREFS = "baoliao_block";
    private static final String IDS = "ids";

    public static Set<String> getUserBlockedList(Context context) {
        // Returns a copy, because the set getStringSet hands back must not be modified. Adding
        // then writes the whole new set back, and adding an id twice leaves it unchanged.
        return new HashSet<>(prefs(context).getStringSet(IDS, new HashSet<String>()));
    }

    public static void addUserBlockItem(Context context, String id) {
        Set<String> ids = getUserBlockedList(context);
        ids.add(id);
        prefs(context).edit().putStringSet(IDS, ids).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
