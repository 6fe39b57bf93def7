/*
 * Reads one comment page after the base fields and appends the comments to commentList, one
 * NewsCommentItem each.
 */
package com.ixnevex.newsmodule.model;

import com.ixnevex.model.news.BaseMessageReciver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of an article's comments ("data.meta"), their total ("data.total") and paging.
 */
public class CommentListDataReciver extends BaseMessageReciver {

    public List<NewsCommentItem> commentList = new ArrayList<>();
    public int total;

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            // With no "data", the list stays empty, total stays 0 and more is not changed here.
            return;
        }
        total = data.optInt("total");
        JSONArray meta = data.optJSONArray("meta");
        for (int i = 0; meta != null && i < meta.length(); i++) {
            // getJSONObject throws JSONException for an entry that is not an object, which ends
            // the read.
            commentList.add(NewsCommentItem.parse(meta.getJSONObject(i)));
        }
        JSONObject paging = data.optJSONObject("paging");
        // currentPage 2 of lastPage 5 gives true, and 5 of 5 gives false; without "paging", more
        // is false.
        more = paging != null && paging.optInt("currentPage") < paging.optInt("lastPage");
    }
}
