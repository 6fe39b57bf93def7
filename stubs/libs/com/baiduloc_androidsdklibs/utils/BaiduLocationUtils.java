// Stand-in for the Baidu location wrapper (a location device), not shipped: reports "no location" unless a test has set one with setDeviceLocation.
package com.baiduloc_androidsdklibs.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.Address;

/** One request per start(); the answer comes on the main thread unless dispose() came first. */
public class BaiduLocationUtils {
    private static BaiduLocationModel deviceLocation;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface BaiduLocationListener {
        void getLocationSuccess(BaiduLocationModel model);

        void getLocationFailed();
    }

    public static class BaiduLocationModel {
        public Address address;
        public String latitude;
        public String longitude;

        public BaiduLocationModel(Address address, String latitude, String longitude) {
            this.address = address;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    /** The location the device reports from now on; null for none. For tests. */
    public static void setDeviceLocation(BaiduLocationModel location) {
        deviceLocation = location;
    }

    public void start(Context context, BaiduLocationListener listener) {
        handler.post(() -> {
            BaiduLocationModel location = deviceLocation;
            if (location != null) {
                listener.getLocationSuccess(location);
            } else {
                listener.getLocationFailed();
            }
        });
    }

    public void dispose() {
        handler.removeCallbacksAndMessages(null);
    }
}
