/*
 * Parses a paged search response into SearchNewsItem entries, each wrapping an ArticleItem parsed
 * from one element of the "data" array and keeping that element's raw text and object.
 */
package com.ixnevex.newsmodule.model;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.BaseMessageReciver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchMsgReciver extends BaseMessageReciver {
	public final List<SearchNewsItem> searchNewsItems=new ArrayList<SearchNewsItem>();
	@Override
	public void readFromJson(JSONObject json) throws JSONException {
		super.readFromJson(json);
		// Cleared before the state check, so a failed response leaves the list empty.
		searchNewsItems.clear();
		if(state){
			JSONObject object = null;
			JSONArray array = json.optJSONArray("data");
			for (int i = 0; array!=null&&i < array.length(); i++) {
				object = array.optJSONObject(i);

				SearchNewsItem item=new SearchNewsItem();

				searchNewsItems.add(item);

				item.articleItem = ArticleItem.parse("" + object);
				item.articleItem.orginData = "" + object;
				item.articleItem.orginDataObject = object;
				item.catalogItem.setCatid("");
			}

			JSONObject page=json.optJSONObject("paging");
			if(page!=null){
				int lastPage=page.optInt("lastPage",1);
				int currentPage=page.optInt("currentPage",1);
				// For example, lastPage 3 and currentPage 1 give true. A missing key counts as 1,
				// and a missing paging object leaves more unchanged.
				more=lastPage!=currentPage;
			}
		}
	}
}
