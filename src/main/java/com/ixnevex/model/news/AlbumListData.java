/*
 * After the base class sets state, each object in meta becomes a CatalogItem with its id, name,
 * logo and style, and is filed by that style. The components array is handed to
 * ComponentItem.addAll. Entries of meta that are not objects are skipped.
 */
package com.ixnevex.model.news;

import com.ixnevex.model.component.ComponentItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A VOD album's content: {"data": {"meta": [programmes], "components": [...], "open_group": 0|1}};
 * a programme is a catalog whose style says video (10010) or audio (10011).
 */
public class AlbumListData extends BaseMessageReciver {

    public ArrayList<CatalogItem> videoList = new ArrayList<>();
    public ArrayList<CatalogItem> audioList = new ArrayList<>();
    public ArrayList<ComponentItem> componentItems = new ArrayList<>();
    private boolean openedGroup;

    public boolean isOpenedGroup() {
        return openedGroup;
    }

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);
        JSONObject data = json.optJSONObject("data");
        // A failed reply, or one without data, returns before any list is touched. A second
        // successful read on the same object adds to the lists instead of replacing them.
        if (!state || data == null) {
            return;
        }
        openedGroup = data.optInt("open_group") == 1;
        JSONArray meta = data.optJSONArray("meta");
        for (int i = 0; meta != null && i < meta.length(); i++) {
            JSONObject item = meta.optJSONObject(i);
            if (item == null) {
                continue;
            }
            CatalogItem programme = new CatalogItem();
            programme.setCatid(item.optString("id"));
            programme.setCatname(item.optString("name"));
            programme.setLogo(item.optString("logo"));
            // Only style 10011 goes to audioList. Style 10010, a missing style (read as 0) and any
            // other value all go to videoList.
            programme.setCatalogStyle(item.optInt("style"));
            (programme.getCatalogStyle() == 10011 ? audioList : videoList).add(programme);
        }
        ComponentItem.addAll(data.optJSONArray("components"), componentItems);
    }
}
