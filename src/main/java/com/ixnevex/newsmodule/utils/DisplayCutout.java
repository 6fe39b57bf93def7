/*
 * Lets a screen choose whether its content extends into a display cutout, and ask whether the
 * device has one.
 */
package com.ixnevex.newsmodule.utils;

/**
 * How a screen lays itself out around a display cutout (notch).
 */
public interface DisplayCutout {
    /** screenAge 1: the page's content may reach into the cutout area. */
    void set(int screenAge);

    boolean isCutoutScreen();
}
