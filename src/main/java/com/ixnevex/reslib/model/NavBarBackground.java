/*
 * Holds a background's type, colour and image strings. Each can be reached as a public field or
 * through its getter and setter, and all three are copied through a Parcel or through Java
 * serialization.
 */
package com.ixnevex.reslib.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A navigation bar background: type "1" is a plain colour, any other type an image.
 */
public class NavBarBackground implements Parcelable, Serializable {

    /**
     * A string, not a number, so the check against "1" is a string comparison; any of the three
     * fields may be null, and Parcel.writeString carries a null through as null.
     */
    public String type;
    public String color;
    public String img;

    public NavBarBackground() {
    }

    /**
     * Reads type, color and img in the order writeToParcel writes them; both sides must change
     * together, or the strings end up in the wrong fields.
     */
    protected NavBarBackground(Parcel in) {
        type = in.readString();
        color = in.readString();
        img = in.readString();
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(color);
        dest.writeString(img);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NavBarBackground> CREATOR = new Creator<NavBarBackground>() {
        @Override
        public NavBarBackground createFromParcel(Parcel in) {
            return new NavBarBackground(in);
        }

        @Override
        public NavBarBackground[] newArray(int size) {
            return new NavBarBackground[size];
        }
    };
}
