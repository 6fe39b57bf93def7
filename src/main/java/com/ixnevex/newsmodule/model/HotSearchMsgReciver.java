/*
 * Parses a hot-search response into two lists, hot articles and hot words, after the parent search
 * parsing has run on the same JSON. The parent reads "data" as an array, so when "data" is an
 * object its search list stays empty. Both lists here are refilled only when state is true and a
 * "data" object is present; otherwise they keep their previous contents.
 */
package com.ixnevex.newsmodule.model;

import com.ixnevex.model.news.ArticleItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotSearchMsgReciver extends SearchMsgReciver{
	public List<SearchHotArticleItem> hotArticles=new ArrayList<SearchHotArticleItem>();
	public List<SearchHotWordItem> hotwordes=new ArrayList<SearchHotWordItem>();
	@Override
	public void readFromJson(JSONObject json) throws JSONException {
		super.readFromJson(json);
		if(state){

			JSONObject data=json.optJSONObject("data");

			if(data!=null){

				JSONArray hotArticles=data.optJSONArray("hotArticle");
				// Cleared before the null check, so a missing "hotArticle" array leaves an empty
				// list rather than old items.
				this.hotArticles.clear();

				if(hotArticles!=null){
					for (int i = 0; i < hotArticles.length(); i++) {
						SearchHotArticleItem item = new SearchHotArticleItem();

						// getJSONObject throws JSONException for an entry that is not an object,
						// which ends the parse with hotwordes still holding the previous call's
						// words.
						JSONObject object = hotArticles.getJSONObject(i);
						item.setAddTime(object.optString("addTime"));
						item.setId(object.optString("id"));
						item.setOrderFlag(object.optString("orderFlag"));
						item.setTitle(object.optString("title"));
						item.setType(object.optString("type"));
						item.articleItem = ArticleItem.parse(object);
						item.articleItem.orginData = "" + object;
						item.articleItem.orginDataObject = object;
						item.catalogItem.setCatid("");

						this.hotArticles.add(item);
					}
				}

				hotArticles=data.optJSONArray("hotWord");
				hotwordes.clear();

				if(hotArticles!=null){
					for (int i = 0; i < hotArticles.length(); i++) {
						SearchHotWordItem item = new SearchHotWordItem();

						JSONObject object = hotArticles.optJSONObject(i);
						item.setAddTime(object.optString("addTime"));
						item.setHotName(object.optString("hotName"));
						item.setOrderFlag(object.optString("orderFlag"));

						hotwordes.add(item);
					}
				}
			}
		}
	}
}
