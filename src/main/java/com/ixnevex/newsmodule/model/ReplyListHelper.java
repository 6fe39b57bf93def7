/*
 * Reads an answer after the base fields. Only when the answer carries a reply page does it keep
 * the rows as raw JSON, with the page numbers.
 */
package com.ixnevex.newsmodule.model;

import com.ixnevex.model.news.BaseMessageReciver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of a comment's replies ("data.meta", paging in "data.paging": currentPage, lastPage), or
 * only the state of a like of a comment or reply.
 */
public class ReplyListHelper extends BaseMessageReciver {

    public int page;
    public int pages;
    public JSONArray datas = new JSONArray();

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);
        JSONObject data = json.optJSONObject("data");
        // An answer without "meta", such as a like, leaves datas empty, page and pages at 0, and
        // more unchanged.
        if (data != null && data.has("meta")) {
            datas = data.optJSONArray("meta");
            // An answer with "meta" must also carry "paging", which is read with no null check.
            JSONObject paging = data.optJSONObject("paging");
            page = paging.optInt("currentPage");
            pages = paging.optInt("lastPage");
            // Page 1 of 3 gives more true, and 3 of 3 gives false.
            more = page < pages;
        }
    }
}
