/*
 * Holds a place's id and name and copies them through a Parcel or through Java serialization. The
 * Parcel constructor reads the two strings in the same order writeToParcel writes them, id then
 * name. Changing that order on one side only would put the name into id.
 */
package com.ixnevex.reslib.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A place that a location-based navigate can be switched to.
 */
public class LBSItem implements Parcelable, Serializable {

    public String id;
    public String name;

    public LBSItem() {
    }

    protected LBSItem(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LBSItem> CREATOR = new Creator<LBSItem>() {
        @Override
        public LBSItem createFromParcel(Parcel in) {
            return new LBSItem(in);
        }

        @Override
        public LBSItem[] newArray(int size) {
            return new LBSItem[size];
        }
    };
}
