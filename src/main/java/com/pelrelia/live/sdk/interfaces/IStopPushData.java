/*
 * Read-only counters, all longs. End minus start gives the live's length, for example 5400 − 3600
 * = 1800 seconds.
 */
package com.pelrelia.live.sdk.interfaces;

/**
 * The summary of an ended live: new fans, likes, shares, gifts, visits, and its start and end
 * times in seconds.
 */
public interface IStopPushData {

    long getNew_fans();

    long getThumbs_up();

    long getShare();

    long getGift();

    long getVisits();

    long getStart_time();

    long getEnd_time();
}
