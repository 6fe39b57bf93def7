package com.ixnevex.model.news;

import com.ixnevex.model.component.ComponentItem;

import org.json.JSONArray;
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
        JSONArray components = data == null ? null : data.optJSONArray("components");
        for (int i = 0; components != null && i < components.length(); i++) {
            JSONObject item = components.optJSONObject(i);
            if (item != null) {
                ComponentItem componentItem = new ComponentItem();
                componentItem.parse(item);
                componentItems.add(componentItem);
            }
        }
    }
}
