/*
 * Returns the "address" array of a video object, or null when the object is null or the field is
 * missing or is not an array.
 */
package com.ixnevex.newsmodule.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/** The address list of a video JSON: [{title, url, reviewUrl, liveStream}]. */
public class VideoAddressGet {

    public static JSONArray getAddress(JSONObject video) {
        return video == null ? null : video.optJSONArray("address");
    }
}
