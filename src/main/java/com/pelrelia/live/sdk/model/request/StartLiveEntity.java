/*
 * Request data for starting a live broadcast, made Parcelable so it can travel between Android
 * components. The Parcel constructor and writeToParcel must keep the same field order, because a
 * Parcel is read back strictly in the order it was written.
 */
package com.pelrelia.live.sdk.model.request;

import android.os.Parcel;
import android.os.Parcelable;

public class StartLiveEntity extends BaseEntity implements Parcelable {
    public int direction;

    public String task_pic;
    public String task_title;
    public String user_id;

    public StartLiveEntity() {
    }

    protected StartLiveEntity(Parcel in) {
        direction = in.readInt();
        // group_id is inherited from BaseEntity, yet it is packed here as well so that it survives
        // the round trip.
        group_id = in.readString();
        task_pic = in.readString();
        task_title = in.readString();
        user_id = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Creator<StartLiveEntity> CREATOR = new Creator<StartLiveEntity>() {
        @Override
        public StartLiveEntity createFromParcel(Parcel in) {
            return new StartLiveEntity(in);
        }

        @Override
        public StartLiveEntity[] newArray(int size) {
            return new StartLiveEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is direction, group_id, task_pic, task_title, user_id, matching the
        // constructor above.
        dest.writeInt(direction);
        dest.writeString(group_id);
        dest.writeString(task_pic);
        dest.writeString(task_title);
        dest.writeString(user_id);
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public String getTask_pic() {
        return task_pic;
    }

    public void setTask_pic(String task_pic) {
        this.task_pic = task_pic;
    }

    public String getTask_title() {
        return task_title;
    }

    public void setTask_title(String task_title) {
        this.task_title = task_title;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
