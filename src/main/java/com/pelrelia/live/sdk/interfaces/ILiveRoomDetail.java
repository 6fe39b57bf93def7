/*
 * Describes a live room as a read-write bean and extends IShareItem, so a room can also serve as a
 * share item. The pull url type is a type parameter, which lets implementations return their own
 * IPull_url class.
 */
package com.pelrelia.live.sdk.interfaces;

import java.util.List;

public interface ILiveRoomDetail<T extends IPull_url, Vod extends IVod_url> extends IShareItem {
    int LANDSCAPE = 0;
    int PORTRAIT = 1;


    int getId();

    void setId(int id);

    String getGroup_id();

    void setGroup_id(String group_id);

    String getStream_name();

    void setStream_name(String stream_name);

    int getUser_id();

    void setUser_id(int user_id);

    int getDirection();

    void setDirection(int direction);

    long getStart_time();

    void setStart_time(long start_time);

    long getEnd_time();

    void setEnd_time(long end_time);

    int getVisits();

    void setVisits(int visits);

    int getAttention();

    void setAttention(int attention);

    int getThumbs_up();

    void setThumbs_up(int thumbs_up);

    T getPull_url();

    void setPull_url(T pull_url);

    List<String> getVod();

    void setVod(List<String> vod);

    String getChat_id();

    void setChat_id(String chat_id);

    /**
     * These four redeclare IShareItem's task title and picture accessors, so implementing them
     * here satisfies both interfaces.
     */
    @Override
    String getTask_title();
    @Override
    void setTask_title(String task_title);
    @Override
    String getTask_pic();
    @Override
    void setTask_pic(String task_pic);

}
