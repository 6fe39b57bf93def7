/*
 * Holds one interactive item's id as a Parcelable and Serializable type, and the id is the only
 * state carried across a parcel or a stream.
 */
package com.ixnevex.interactsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * An interactive item placed in a navigate.
 */
public class Ambush implements Parcelable, Serializable {

    public String id;

    public Ambush() {
    }

    /**
     * Reads fields in the order writeToParcel writes them, so a field added to one method must be
     * added to the other at the same place.
     */
    protected Ambush(Parcel in) {
        id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Ambush> CREATOR = new Creator<Ambush>() {
        @Override
        public Ambush createFromParcel(Parcel in) {
            return new Ambush(in);
        }

        @Override
        public Ambush[] newArray(int size) {
            return new Ambush[size];
        }
    };
}
