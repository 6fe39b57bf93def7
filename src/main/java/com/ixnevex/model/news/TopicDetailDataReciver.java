/*
 * Parses a related-components reply: the base fields first, then the entries of data.components
 * are added into componentItems.
 */
package com.ixnevex.model.news;

import com.ixnevex.model.component.ComponentItem;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** The components related to an item or a topic (data.components). */
public class TopicDetailDataReciver extends BaseMessageReciver {

    public ArrayList<ComponentItem> componentItems = new ArrayList<>();

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);
        JSONObject data = json.optJSONObject("data");
        // Passes null when the reply has no data object, leaving ComponentItem.addAll to decide
        // what a missing array yields.
        ComponentItem.addAll(data == null ? null : data.optJSONArray("components"), componentItems);
    }
}
