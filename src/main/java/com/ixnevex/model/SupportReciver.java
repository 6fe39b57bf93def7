/*
 * Reads a like-state reply on top of the base message fields.
 */
package com.ixnevex.model;

import com.ixnevex.model.news.BaseMessageReciver;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reply to "does the user support (like) this item": isSupport 1 or 0.
 */
public class SupportReciver extends BaseMessageReciver {
    public int isSupport;

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);
        JSONObject data = json.optJSONObject("data");
        // A missing data object or a missing key counts as 0, which means not supported.
        isSupport = data == null ? 0 : data.optInt("isSupport", 0);
    }
}
