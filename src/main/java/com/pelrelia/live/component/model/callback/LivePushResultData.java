/*
 * A mutable bean for the result of creating a push, implementing ILivePushResultData with one
 * plain field per property and no checks. HqyLivePublishWrapper.startPush reads getPush_url from
 * it, and the other values are held for callers. Every field stays 0 or null until its setter
 * runs.
 */
package com.pelrelia.live.component.model.callback;

import com.pelrelia.live.sdk.interfaces.ILivePushResultData;

public class LivePushResultData implements ILivePushResultData {

    /**
     * Public string constant LiveTask, not read inside this class.
     */
    public static final String LiveTask = "LiveTask";

    private int attention;
    private String chat_id;
    /**
     * Stored as an int, while start_time is a long, so a caller holding a long must narrow it. For
     * example, 3000000000 cast to int becomes -1294967296.
     */
    private int end_time;
    private String group_id;
    private int id;
    /**
     * Passed to TXLivePusher.startPusher by HqyLivePublishWrapper.startPush, and null until set.
     */
    private String push_url;
    private long start_time;
    private String stream_name;
    private String task_pic; //活动图
    private String task_title;//活动标题
    /**
     * A long here, while LiveRoomDetailData keeps the same count as an int.
     */
    private long thumbs_up;//点赞数
    /**
     * A String here, while LiveRoomDetailData keeps user_id as an int.
     */
    private String user_id;
    /**
     * A long counter, while LiveRoomDetailData keeps visits as an int.
     */
    private long visits;//围观人数
    /**
     * A single string, while LiveRoomDetailData holds a List of VOD URLs.
     */
    private String vod;

    @Override
    public void setAttention(int attention) {
        this.attention = attention;
    }

    @Override
    public int getAttention() {
        return attention;
    }

    @Override
    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    @Override
    public int getEnd_time() {
        return end_time;
    }

    @Override
    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    @Override
    public String getGroup_id() {
        return group_id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setPush_url(String push_url) {
        this.push_url = push_url;
    }

    @Override
    public String getPush_url() {
        return push_url;
    }

    @Override
    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    @Override
    public long getStart_time() {
        return start_time;
    }

    @Override
    public void setStream_name(String stream_name) {
        this.stream_name = stream_name;
    }

    @Override
    public String getStream_name() {
        return stream_name;
    }

    @Override
    public void setTask_pic(String task_pic) {
        this.task_pic = task_pic;
    }

    @Override
    public String getTask_pic() {
        return task_pic;
    }

    @Override
    public void setTask_title(String task_title) {
        this.task_title = task_title;
    }

    @Override
    public String getTask_title() {
        return task_title;
    }

    @Override
    public void setThumbs_up(long thumbs_up) {
        this.thumbs_up = thumbs_up;
    }

    @Override
    public long getThumbs_up() {
        return thumbs_up;
    }

    @Override
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public String getUser_id() {
        return user_id;
    }

    @Override
    public void setVisits(long visits) {
        this.visits = visits;
    }

    @Override
    public long getVisits() {
        return visits;
    }


    @Override
    public void setVod(String vod) {
        this.vod = vod;
    }

    @Override
    public String getVod() {
        return vod;
    }

    @Override
    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    /**
     * Declared between the chat accessors, and null until setShare_url runs, like the other
     * reference fields.
     */
    private String share_url;
    @Override
    public String getChat_id() {
        return this.chat_id;
    }

    @Override
    public String getShare_url() {
        return this.share_url;
    }

    @Override
    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }
}
