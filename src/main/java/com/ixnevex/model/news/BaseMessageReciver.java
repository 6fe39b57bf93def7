/*
 * readFromJson sets orginData, state and message; subclasses override it and read their own fields
 * after calling super. more is declared here, but this class never sets it.
 */
package com.ixnevex.model.news;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The common part of the server's replies: {"state": bool, "data": ..., "error": {...}}. Keeps the
 * whole reply in orginData; subclasses read their data after calling super.
 */
public class BaseMessageReciver {

    public boolean state;
    public JSONObject orginData;
    /** Whether a later page follows; set by the list replies that page. */
    public boolean more;
    /** The reply's "message", else its error description. */
    public String message;

    public BaseMessageReciver() {
    }

    public void readFromJson(JSONObject json) throws JSONException {
        orginData = json;
        // A missing state counts as a failed reply.
        state = json.optBoolean("state", false);
        JSONObject error = json.optJSONObject("error");
        // An explicit message wins. Without one, error.description is used, e.g.
        // {"error":{"description":"x"}} gives "x"; with neither, message is "".
        message = json.optString("message", error == null ? "" : error.optString("description"));
    }
}
