/*
 * Parses the reply to a read: the base fields first, then the step by which the read count rose.
 */
package com.ixnevex.model.news;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reply to a read: how much the read count went up ("data.virtualIncrement", 1 by default).
 */
public class ReadDataReciver extends BaseMessageReciver {

    /**
     * Stays 1 when the reply has no data object; a data object without the key also gives 1,
     * through the optLong default.
     */
    public long virtualIncrement = 1;

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            virtualIncrement = data.optLong("virtualIncrement", 1);
        }
    }
}
