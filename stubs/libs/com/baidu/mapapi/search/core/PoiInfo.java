// Stand-in for the Baidu map SDK's point of interest, not served by Maven: a place with its address, passed between screens.
package com.baidu.mapapi.search.core;

import android.os.Parcel;
import android.os.Parcelable;

public class PoiInfo implements Parcelable {
    public String address;

    public PoiInfo() {
    }

    protected PoiInfo(Parcel in) {
        address = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the address travels through the parcel in this stub, while the Baidu map SDK's
        // PoiInfo also carries the name, uid, city and location.
        dest.writeString(address);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PoiInfo> CREATOR = new Creator<PoiInfo>() {
        @Override
        public PoiInfo createFromParcel(Parcel in) {
            return new PoiInfo(in);
        }

        @Override
        public PoiInfo[] newArray(int size) {
            return new PoiInfo[size];
        }
    };
}
