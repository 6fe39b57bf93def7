/*
 * Reads one page of the user's comments after the base fields, appending a UserComment per row to
 * commentList.
 */
package com.ixnevex.newsmodule.model;

import com.ixnevex.model.news.BaseMessageReciver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the user's own comments: "data.meta" rows, "data.more" when a later page follows.
 */
public class UserCommentDataReciver extends BaseMessageReciver {

    public List<UserComment> commentList = new ArrayList<>();

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            // Without "data", the list stays empty and more is not changed.
            return;
        }
        // optBoolean gives false when "more" is missing, so no later page is assumed.
        more = data.optBoolean("more");
        JSONArray meta = data.optJSONArray("meta");
        for (int i = 0; meta != null && i < meta.length(); i++) {
            // A row that is not an object throws JSONException and ends the read; rows before it
            // stay in the list.
            JSONObject o = meta.getJSONObject(i);
            UserComment comment = new UserComment();
            // Missing keys give "" through optString.
            comment.content = o.optString("content");
            comment.title = o.optString("title");
            comment.create_time = o.optString("create_time");
            commentList.add(comment);
        }
    }

    public static class UserComment {
        public String content;
        /** The title of the article commented on. */
        public String title;
        public String create_time;
    }
}
