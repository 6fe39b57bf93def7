/*
 * Both IHqyLiveRoomItem and ILivePushResultData extend it, so either one can feed the same three
 * read-write string fields to sharing code.
 */
package com.pelrelia.live.sdk.interfaces;

/**
 * What a live room or live gives the share popup: title, cover and link.
 */
public interface IShareItem {

    String getTask_title();

    void setTask_title(String task_title);

    String getTask_pic();

    void setTask_pic(String task_pic);

    String getShare_url();

    void setShare_url(String share_url);
}
