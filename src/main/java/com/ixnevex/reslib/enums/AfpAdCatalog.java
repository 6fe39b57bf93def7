/*
 * Holds one ad position id that can be passed on either as a Parcel or through Java serialization.
 */
package com.ixnevex.reslib.enums;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * The advertising slot of a catalog ("ad" in the server data).
 */
public class AfpAdCatalog implements Parcelable, Serializable {

    private int position_id;

    public AfpAdCatalog() {
    }

    protected AfpAdCatalog(Parcel in) {
        // Must read exactly what writeToParcel writes, one int, in the same order.
        position_id = in.readInt();
    }

    public int getPosition_id() {
        return position_id;
    }

    public void setPosition_id(int position_id) {
        this.position_id = position_id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(position_id);
    }

    @Override
    public int describeContents() {
        // 0: the parcel carries no file descriptors.
        return 0;
    }

    public static final Creator<AfpAdCatalog> CREATOR = new Creator<AfpAdCatalog>() {
        @Override
        public AfpAdCatalog createFromParcel(Parcel in) {
            return new AfpAdCatalog(in);
        }

        @Override
        public AfpAdCatalog[] newArray(int size) {
            return new AfpAdCatalog[size];
        }
    };
}
