/*
 * Its single method takes and returns nothing. What is released, and whether a second call is
 * allowed, is left to each implementer.
 */
package com.pelrelia.live.sdk.interfaces;

/**
 * Something that holds requests, timers or listeners and lets them go.
 */
public interface IDispose {

    void dispose();
}
