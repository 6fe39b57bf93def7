/*
 * Holds the monitor's shared log tag; the class cannot be instantiated.
 */
package com.lorvatec.monitor;

/**
 * The monitor's constants.
 */
public final class Constants {

    public static final String TAG = "LorvatecMonitor";

    private Constants() {
    }
}
