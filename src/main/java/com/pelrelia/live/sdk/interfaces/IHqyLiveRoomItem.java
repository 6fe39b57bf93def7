/*
 * Read-write accessors over one room's fields. Because it is Parcelable, an implementation must
 * write and read every one of these values through a Parcel to cross an Intent. Through
 * IShareItem, the same object also supplies the share fields.
 */
package com.pelrelia.live.sdk.interfaces;

import android.os.Parcelable;

/**
 * One room of the room list, carried to the watch screen in an Intent.
 */
public interface IHqyLiveRoomItem extends Parcelable, IShareItem {

    String getUser_id();

    void setUser_id(String user_id);

    String getUser_name();

    void setUser_name(String user_name);

    String getAnchor_name();

    void setAnchor_name(String anchor_name);

    String getReal_name();

    void setReal_name(String real_name);

    String getPhone();

    void setPhone(String phone);

    String getPortrait();

    void setPortrait(String portrait);

    String getStatus();

    void setStatus(String status);

    String getGroup_id();

    void setGroup_id(String group_id);

    String getCreated_at();

    void setCreated_at(String created_at);

    String getTask_id();

    void setTask_id(String task_id);

    int getTask_status();

    void setTask_status(int task_status);

    /**
     * Start and end times are longs while created_at is a string. The interface fixes neither
     * their unit nor their format.
     */
    long getStart_time();

    void setStart_time(long start_time);

    long getEnd_time();

    void setEnd_time(long end_time);

    int getThumbs_up();

    void setThumbs_up(int thumbs_up);

    long getVisits();

    void setVisits(long visits);
}
