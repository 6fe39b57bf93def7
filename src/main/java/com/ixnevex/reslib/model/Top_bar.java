/*
 * Wraps the list of TopBarItem controls shown in the middle and copies it through a Parcel. Each
 * item is written with TopBarItem's own writeToParcel and rebuilt through TopBarItem.CREATOR.
 */
package com.ixnevex.reslib.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A navigate's custom top bar: the controls shown in its middle.
 */
public class Top_bar implements Parcelable, Serializable {

    public List<TopBarItem> middle;

    public Top_bar() {
    }

    protected Top_bar(Parcel in) {
        // Returns null when a null list was written, not an empty list, so readers of middle must
        // handle null.
        middle = in.createTypedArrayList(TopBarItem.CREATOR);
    }

    public List<TopBarItem> getMiddle() {
        return middle;
    }

    public void setMiddle(List<TopBarItem> middle) {
        this.middle = middle;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null middle is written as a null list; a non-null one is written from a fresh
        // ArrayList holding the same items in the same order.
        dest.writeTypedList(middle == null ? null : new ArrayList<>(middle));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Top_bar> CREATOR = new Creator<Top_bar>() {
        @Override
        public Top_bar createFromParcel(Parcel in) {
            return new Top_bar(in);
        }

        @Override
        public Top_bar[] newArray(int size) {
            return new Top_bar[size];
        }
    };
}
