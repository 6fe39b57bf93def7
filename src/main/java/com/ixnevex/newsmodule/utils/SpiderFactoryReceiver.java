/*
 * Parses the sign-in reply: first the base fields, then the access token from the data object.
 */
package com.ixnevex.newsmodule.utils;

import com.ixnevex.model.news.BaseMessageReciver;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The spider CMS's answer to a sign-in: its access token (data.access_token).
 */
public class SpiderFactoryReceiver extends BaseMessageReciver {

    public String access_token;

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);
        JSONObject data = json.optJSONObject("data");
        // A missing data object or a missing token leaves access_token null.
        access_token = data == null ? null : data.optString("access_token", null);
    }
}
