/*
 * A Parcelable bean for one entry in a room list, implementing IHqyLiveRoomItem, so items can
 * travel inside Android Parcels. writeToParcel writes all 18 fields in a fixed order, and the
 * Parcel constructor reads them back in the same order with matching types. CREATOR is the static
 * hook Android uses to rebuild items and arrays from a Parcel. The setters and getters just store
 * and return values, with no checks.
 */
package com.pelrelia.live.component.model.callback;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelrelia.live.sdk.interfaces.IHqyLiveRoomItem;

public class LiveRoomItem implements IHqyLiveRoomItem {

    /**
     * Android looks this field up by name when unparcelling. createFromParcel delegates to the
     * Parcel constructor, and newArray returns an array of the requested size filled with nulls.
     */
    public static final Parcelable.Creator<LiveRoomItem> CREATOR = new Parcelable.Creator<LiveRoomItem>() {
        @Override
        public LiveRoomItem createFromParcel(Parcel in) {
            return new LiveRoomItem(in);
        }

        @Override
        public LiveRoomItem[] newArray(int size) {
            return new LiveRoomItem[size];
        }
    };

    /**
     * Declaration order here does not matter to parcelling; only the write and read order below
     * does.
     */
    private String user_id;
    private String user_name;
    private String anchor_name;
    private String real_name;
    private String phone;
    private String portrait;
    private String status;
    private String group_id;
    private String created_at;
    private String task_id;
    /**
     * The only int among the first eleven parcelled values, so it needs readInt and writeInt at
     * that exact slot.
     */
    private int task_status;
    private String task_title;
    private String task_pic;
    private long start_time;
    private long end_time;
    private int thumbs_up;
    /**
     * A long, so its read and write use the long methods, while thumbs_up beside it is an int.
     */
    private long visits;
    private String share_url;

    /**
     * For building an item through its setters; every string starts null and every number 0.
     */
    public LiveRoomItem() {
    }

    /**
     * Must mirror writeToParcel call for call. Reading a different type or order misaligns every
     * later field. Because start_time and end_time are both longs, swapping their reads would
     * silently exchange the two values rather than fail.
     */
    protected LiveRoomItem(Parcel in) {
        user_id = in.readString();
        user_name = in.readString();
        anchor_name = in.readString();
        real_name = in.readString();
        phone = in.readString();
        portrait = in.readString();
        status = in.readString();
        group_id = in.readString();
        created_at = in.readString();
        task_id = in.readString();
        // Read as an int between strings, matching writeInt at the same slot in writeToParcel.
        task_status = in.readInt();
        task_title = in.readString();
        task_pic = in.readString();
        // Both times are read as longs, matching writeLong, so their full 64-bit range survives
        // the round trip.
        start_time = in.readLong();
        end_time = in.readLong();
        thumbs_up = in.readInt();
        visits = in.readLong();
        // Read last because it is written last. A new field has to be added at the same position
        // in both methods.
        share_url = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcelled data holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null and readString gives null back, so unset strings survive
        // the round trip as null.
        dest.writeString(user_id);
        dest.writeString(user_name);
        dest.writeString(anchor_name);
        dest.writeString(real_name);
        dest.writeString(phone);
        dest.writeString(portrait);
        dest.writeString(status);
        dest.writeString(group_id);
        dest.writeString(created_at);
        dest.writeString(task_id);
        dest.writeInt(task_status);
        dest.writeString(task_title);
        dest.writeString(task_pic);
        // These widths must match the reads: two longs, then thumbs_up as an int, then visits as a
        // long.
        dest.writeLong(start_time);
        dest.writeLong(end_time);
        dest.writeInt(thumbs_up);
        dest.writeLong(visits);
        // share_url is written last, matching the last read in the Parcel constructor.
        dest.writeString(share_url);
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
    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    @Override
    public String getUser_name() {
        return user_name;
    }

    @Override
    public void setAnchor_name(String anchor_name) {
        this.anchor_name = anchor_name;
    }

    @Override
    public String getAnchor_name() {
        return anchor_name;
    }

    @Override
    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    @Override
    public String getReal_name() {
        return real_name;
    }

    @Override
    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public String getPhone() {
        return phone;
    }

    @Override
    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    @Override
    public String getPortrait() {
        return portrait;
    }

    @Override
    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String getStatus() {
        return status;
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
    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    @Override
    public String getCreated_at() {
        return created_at;
    }

    @Override
    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    @Override
    public String getTask_id() {
        return task_id;
    }

    @Override
    public void setTask_status(int task_status) {
        this.task_status = task_status;
    }

    @Override
    public int getTask_status() {
        return task_status;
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
    public void setVisits(long visits) {
        this.visits = visits;
    }

    @Override
    public long getVisits() {
        return visits;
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
