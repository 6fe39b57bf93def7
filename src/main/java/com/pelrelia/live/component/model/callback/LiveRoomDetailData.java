/*
 * A mutable bean for a room's details, generic in its pull-URL type T and VOD type Vod,
 * implementing ILiveRoomDetail. HqyLivePlayWrapper.startPlay reads direction, end_time, vod and
 * pull_url from it to choose between recorded and live playback. Vod only bounds the interface's
 * second type argument, and the vod field itself is a List of strings. The other fields are plain
 * values with no checks.
 */
package com.pelrelia.live.component.model.callback;

import com.pelrelia.live.sdk.interfaces.ILiveRoomDetail;
import com.pelrelia.live.sdk.interfaces.IPull_url;
import com.pelrelia.live.sdk.interfaces.IVod_url;

import java.util.List;

public class LiveRoomDetailData<T extends IPull_url, Vod extends IVod_url> implements ILiveRoomDetail<T, Vod> {

    private int attention;
    private String chat_id;
    /**
     * startPlay maps 0, which is also the default when unset, to render mode 1, and maps any other
     * value to render mode 0.
     */
    private int direction;//0横屏 1竖屏
    /**
     * While this is 0, the default, startPlay tries the live RTMP URL. Any non-zero value sends it
     * to the recorded branch when vod has entries.
     */
    private long end_time;
    private String group_id;
    private int id;
    /**
     * startPlay calls getRtmp on this only when end_time is 0 and the value is non-null, and it
     * skips an empty RTMP string.
     */
    private T pull_url;//优先rtmp
    private long start_time;
    private String stream_name;
    private String task_pic; //活动图
    private String task_title;//活动标题
    /**
     * An int here, while LivePushResultData stores thumbs_up as a long.
     */
    private int thumbs_up;//点赞数
    /**
     * An int here, while LivePushResultData and LiveRoomItem keep user_id as a String.
     */
    private int user_id;
    private int visits;//围观人数
    /**
     * A null or empty list makes startPlay skip recorded playback. Otherwise only index 0 is used,
     * after UTF-8 URL decoding.
     */
    private List<String> vod;
    @Override
    public List<String> getVod() {
        return vod;
    }

    @Override
    public void setVod(List<String> vod) {
        this.vod = vod;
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
    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    @Override
    public String getGroup_id() {
        return group_id;
    }

    @Override
    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    @Override
    public int getUser_id() {
        return user_id;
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
    public void setTask_pic(String task_pic) {
        this.task_pic = task_pic;
    }

    @Override
    public String getTask_pic() {
        return task_pic;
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
    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    @Override
    public long getStart_time() {
        return start_time;
    }

    @Override
    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    @Override
    public long getEnd_time() {
        return end_time;
    }

    @Override
    public void setThumbs_up(int thumbs_up) {
        this.thumbs_up = thumbs_up;
    }

    @Override
    public int getThumbs_up() {
        return thumbs_up;
    }

    @Override
    public void setVisits(int visits) {
        this.visits = visits;
    }

    @Override
    public int getVisits() {
        return visits;
    }

    @Override
    public void setAttention(int attention) {
        this.attention = attention;
    }

    @Override
    public int getAttention() {
        return attention;
    }

    @Override
    public void setDirection(int direction) {
        this.direction = direction;
    }

    @Override
    public int getDirection() {
        return direction;
    }

    @Override
    public void setPull_url(T pull_url) {
        this.pull_url = pull_url;
    }

    @Override
    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    /**
     * Declared between the chat accessors, and null until setShare_url runs.
     */
    private String share_url;
    @Override
    public String getChat_id() {
        return this.chat_id;
    }

    @Override
    public T getPull_url() {
        return pull_url;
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
