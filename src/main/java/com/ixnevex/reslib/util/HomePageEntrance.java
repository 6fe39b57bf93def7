/*
 * Maps the server configuration's frame code to the class name of a home activity and builds an
 * Intent for it by name, so the classes need not be on this module's compile path. The same table
 * answers whether a given context is one of those home activities.
 */
package com.ixnevex.reslib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Picks the home activity for the configuration's frame (the home screen's style).
 */
public class HomePageEntrance {

    private static final String HOME = "com.ixnevex.appfactory.activity.home.";
    /**
     * The LinkedHashMap keeps insertion order, so HomeActivityClasses iterates from "1" to "22".
     */
    private static final Map<String, String> HOMES = new LinkedHashMap<>();

    static {
        HOMES.put("1", HOME + "HomeTableActivity");
        HOMES.put("2", HOME + "HomeLeftMenuActivity");
        HOMES.put("3", HOME + "HomeDoubleMenuActivity");
        HOMES.put("4", HOME + "HomeLeftMenu4NavigateActivity");
        HOMES.put("5", HOME + "HomeTopCenterSearchUserActivity");
        HOMES.put("6", HOME + "HomeTableWithSearchUserActivity");
        HOMES.put("8", HOME + "HomeActivityStyle8");
        HOMES.put("9", HOME + "HomeActivityStyle9");
        HOMES.put("21", "com.pelrelia.nav2.AppHome21Style");
        HOMES.put("22", "com.pelrelia.nav2.AppHome22Style");
    }

    /**
     * The class names of the home activities.
     */
    public static final Collection<String> HomeActivityClasses = HOMES.values();

    /**
     * The home activity for the frame; an unknown frame gets AppHome21Style.
     */
    public static Intent getHomeActivity(Context context) {
        // The frame string is looked up as-is; for example, frame "7" is not in the table, so name
        // is null and the next line falls back to the class under "21".
        String name = HOMES.get(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getFrame());
        return new Intent().setClassName(context, name != null ? name : HOMES.get("21"));
    }

    public static boolean isHomeActivityInstance(Context context) {
        // Only the exact runtime class name matches, so a subclass of a listed home activity
        // counts as not a home activity.
        return context instanceof Activity && HomeActivityClasses.contains(context.getClass().getName());
    }
}
