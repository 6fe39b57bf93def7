/*
 * Meta and audio entries each become ArticleItems, components go through ComponentItem.addAll, and
 * paging decides more. Entries that are not objects are skipped.
 */
package com.ixnevex.model.news;

import com.ixnevex.model.component.ComponentItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A page of a catalog's content: {"data": {"meta": [items], "components": [components],
 * "paging": {"currentPage", "lastPage"}}}. more is true while pages follow this one.
 */
public class ArticleListData extends BaseMessageReciver {

    public static final String TAG = "ArticleListData";

    public ArrayList<ArticleItem> articleList = new ArrayList<>();
    public ArrayList<ComponentItem> componentItems = new ArrayList<>();
    /**
     * This field hides BaseMessageReciver.more. readFromJson sets this one, so it must be read
     * through an ArticleListData reference.
     */
    public boolean more;
    /** A live album's audio items (its "audio" array), shown as a second group. */
    public ArrayList<ArticleItem> audioList = new ArrayList<>();
    private boolean openedGroup;

    /** The list shows its groups' titles ("open_group" 1). */
    public boolean isOpenedGroup() {
        return openedGroup;
    }

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);
        // The list fragments hand the same receiver to every request: each reply is read afresh.
        articleList.clear();
        componentItems.clear();
        audioList.clear();
        JSONObject data = json.optJSONObject("data");
        // On failure the lists stay empty, but more and openedGroup keep the values from the last
        // reply this object read.
        if (!state || data == null) {
            return;
        }
        JSONArray meta = data.optJSONArray("meta");
        for (int i = 0; meta != null && i < meta.length(); i++) {
            JSONObject item = meta.optJSONObject(i);
            if (item != null) {
                articleList.add(ArticleItem.parse(item));
            }
        }
        JSONArray audio = data.optJSONArray("audio");
        for (int i = 0; audio != null && i < audio.length(); i++) {
            JSONObject item = audio.optJSONObject(i);
            if (item != null) {
                audioList.add(ArticleItem.parse(item));
            }
        }
        openedGroup = data.optInt("open_group") == 1;
        ComponentItem.addAll(data.optJSONArray("components"), componentItems);
        JSONObject paging = data.optJSONObject("paging");
        // More pages exist only while currentPage is below lastPage: page 2 of 5 gives true, 5 of
        // 5 gives false, and no paging object gives false.
        more = paging != null && paging.optInt("currentPage") < paging.optInt("lastPage");
    }
}
