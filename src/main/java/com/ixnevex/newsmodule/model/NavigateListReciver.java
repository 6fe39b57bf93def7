/*
 * Turns the "data" array of a navigation response into CatalogItem entries, one per Navigate
 * produced by a fresh ServerAppConfigInfo, attaching child catalogs when a navigate has category
 * children. The caller sets context before readFromJson; it is cleared afterwards, but only when
 * state is true.
 */
package com.ixnevex.newsmodule.model;

import android.content.Context;

import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.utils.AppModuleUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.enums.Navigate;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NavigateListReciver extends BaseMessageReciver {
	public ArrayList<CatalogItem> catalogs=new ArrayList<CatalogItem>();
	public Context context;
	@Override
	public void readFromJson(JSONObject json) throws JSONException {
		super.readFromJson(json);
		if(state){
			JSONArray array=json.optJSONArray("data");

			AppFactoryGlobalConfig.ServerAppConfigInfo temp=new AppFactoryGlobalConfig.ServerAppConfigInfo();
			temp.handleNavigate(array, context, false);
			for (int i = 0; i < temp.getNavigates().size(); i++) {
				Navigate n=temp.getNavigates().get(i);
				CatalogItem item=AppModuleUtils.getNavigateArgs(n);
				item.setNavigate(n);

				if(n.getCategoryChildren()!=null&&n.getCategoryChildren().size()>0){
					item.setCatalogItems(AppModuleUtils.getCatalogChildren(n.getCategoryChildren()));
				}

				// Items are appended without clearing first, so reading a second response with the
				// same receiver adds to the earlier entries.
				catalogs.add(item);
			}

			context=null;

		}
	}
}
