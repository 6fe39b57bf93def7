/*
 * Holds one control's type and logo strings and copies them through a Parcel or through Java
 * serialization.
 */
package com.ixnevex.reslib.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One control of a custom top bar; its type is one of the TopBarControlType values.
 */
public class TopBarItem implements Parcelable, Serializable {

    public String type;
    /**
     * Unlike type it has no getter or setter, so code uses the field directly; it is still written
     * to and read from the Parcel.
     */
    public String logo;

    public TopBarItem() {
    }

    /**
     * Reads type, then logo, the order in which writeToParcel writes them.
     */
    protected TopBarItem(Parcel in) {
        type = in.readString();
        logo = in.readString();
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(logo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TopBarItem> CREATOR = new Creator<TopBarItem>() {
        @Override
        public TopBarItem createFromParcel(Parcel in) {
            return new TopBarItem(in);
        }

        @Override
        public TopBarItem[] newArray(int size) {
            return new TopBarItem[size];
        }
    };
}
