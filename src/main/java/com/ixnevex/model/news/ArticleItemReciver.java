/*
 * Adds one field to the common reply: the detail article, built by ArticleItem.parse.
 */
package com.ixnevex.model.news;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reply of an article's detail: "data" is the article with its content.
 */
public class ArticleItemReciver extends BaseMessageReciver {

    public ArticleItem articleItem;

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);
        JSONObject data = json.optJSONObject("data");
        // Null when state is false or data is not an object, so callers must check it first.
        articleItem = state && data != null ? ArticleItem.parse(data) : null;
    }
}
