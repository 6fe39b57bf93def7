/*
 * Keeps five mutable static defaults, all true at start; any code can change them, and every
 * reader sees the change.
 */
package com.ixnevex.reslib.enums;

/** The app-wide show switches: what a list row shows when its reply names no "show_switch". */
public class GlobalSwitch {
    public static boolean allowShowComment = true;
    public static boolean allowShowHitCount = true;
    public static boolean allowShowInteractionCount = true;
    public static boolean allowShowPublishDate = true;
    public static boolean allowShowSource = true;
}
