/*
 * Only getters. HqyLiveNoticeController passes a list of these to its callback.
 */
package com.pelrelia.live.sdk.interfaces;

/**
 * A live announced ahead: its picture, title, description and start time (seconds).
 */
public interface ILiveNotice {

    String getPic();

    String getTitle();

    String getDescription();

    long getStart_time();
}
