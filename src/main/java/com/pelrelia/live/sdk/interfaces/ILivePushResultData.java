/*
 * A read-write bean for a started live, which also carries the three share fields of IShareItem.
 * Its types differ from IHqyLiveRoomItem in places: thumbs_up is a long here but an int there.
 */
package com.pelrelia.live.sdk.interfaces;

/**
 * The started live: its id, chat group, push address and counters.
 */
public interface ILivePushResultData extends IShareItem {

    int getAttention();

    void setAttention(int attention);

    String getChat_id();

    void setChat_id(String chat_id);

    /**
     * The end time is an int while the start time is a long, so copying one into the other's type
     * needs an explicit conversion.
     */
    int getEnd_time();

    void setEnd_time(int end_time);

    String getGroup_id();

    void setGroup_id(String group_id);

    int getId();

    void setId(int id);

    String getPush_url();

    void setPush_url(String push_url);

    long getStart_time();

    void setStart_time(long start_time);

    String getStream_name();

    void setStream_name(String stream_name);

    long getThumbs_up();

    void setThumbs_up(long thumbs_up);

    String getUser_id();

    void setUser_id(String user_id);

    long getVisits();

    void setVisits(long visits);

    String getVod();

    void setVod(String vod);
}
