/*
 * One process-wide mutable flag, off by default; never instantiated.
 */
package com.lorvatec.monitor;

/**
 * Debug switch of the monitor: when on, registration errors are printed.
 */
public final class DebugConfig {

    public static boolean isDebug = false;

    private DebugConfig() {
    }
}
