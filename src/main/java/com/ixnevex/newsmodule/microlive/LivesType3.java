/*
 * Holds the picture and address of a live stream, filled only through parse from a JSON object.
 */
package com.ixnevex.newsmodule.microlive;

import org.json.JSONObject;

/** A live video stream of a micro-live: its picture and its address. */
public class LivesType3 {

    private String imagepath;
    private String videopath;

    public static LivesType3 parse(JSONObject json) {
        LivesType3 video = new LivesType3();
        // A missing key gives "" through optString, never null.
        video.imagepath = json.optString("imagepath");
        video.videopath = json.optString("videopath");
        return video;
    }

    public String getImagepath() {
        return imagepath;
    }

    public String getVideopath() {
        return videopath;
    }
}
