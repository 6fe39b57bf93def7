/*
 * Can be passed between components as a Parcel or as a Serializable object, but it holds no
 * fields, so nothing is moved and every copy is an empty instance.
 */
package com.ixnevex.reslib.enums;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Rich-media display options of a catalog ("style_other" in the server data).
 */
public class StyleOther implements Parcelable, Serializable {

    public StyleOther() {
    }

    /**
     * Must read fields in the order writeToParcel writes them; with no fields, both bodies stay
     * empty.
     */
    protected StyleOther(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StyleOther> CREATOR = new Creator<StyleOther>() {
        @Override
        public StyleOther createFromParcel(Parcel in) {
            return new StyleOther(in);
        }

        @Override
        public StyleOther[] newArray(int size) {
            return new StyleOther[size];
        }
    };
}
