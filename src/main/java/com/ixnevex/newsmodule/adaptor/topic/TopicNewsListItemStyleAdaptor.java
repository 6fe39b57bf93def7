/*
 * Binds topic-type article rows of a news list by choosing among several layouts kept in a per-row
 * TopicNewsViewHolder. setNewsTypeViewHolderData reuses or creates the holder stored in the row
 * view's tag, then setViewHolderData picks a style in order: the catalog's extra style when its
 * style number is positive, then the item's custom CMS style, then a server-configured horizontal
 * or paginated layout, else the default layout. Stub layouts are inflated on first use, and
 * getLayoutResID tells the base which row layout to inflate per item type.
 */
package com.ixnevex.newsmodule.adaptor.topic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

public class TopicNewsListItemStyleAdaptor extends BaseNewsListStyleItemAdaptor {

	
	public TopicNewsListItemStyleAdaptor() {
		
	}
	public TopicNewsListItemStyleAdaptor(Context context) {
		super(context);
	}
	
	public TopicNewsListItemStyleAdaptor(Context context, CatalogItem catalogItem) {
		super(context, catalogItem);
	}
	
	
	@Override
	protected void setNewsTypeViewHolderData(ViewGroup view, ArticleItem item, int position){
		// The holder rides in the view tag so a recycled row keeps its looked-up child views; a
		// null tag means the view is new and gets one.
		TopicNewsViewHolder holder = ((TopicNewsViewHolder)view.getTag());
		if(holder == null){
			holder = new TopicNewsViewHolder(view);
			view.setTag(holder);
		}
		
		setViewHolderData(view, holder, item);
	}

	public void setViewHolderData(View view, TopicNewsViewHolder holder, ArticleItem item){
		int catalogStyle = 0;
		// Hidden first so a recycled row that last showed a CMS style does not keep it when
		// another branch wins.
		holder.cmsFieldStyleHolder.hide();
		if(catalogItem != null){
			catalogStyle = catalogItem.getCatalogStyle();
		}
		
		// A missing catalog leaves the style at 0, so only a catalog with a positive style reaches
		// the extra layout; e.g. style 3 shows the extra container, style 0 falls to the CMS
		// check.
		if(catalogStyle > 0){
			holder.extraTopicStyle.setVisibility(View.VISIBLE);
			holder.defaultTopicStyle.setVisibility(View.GONE);
			holder.hideExtraStyleAllChildView();
			// While still a ViewStub the layout is inflated and the field replaced by the inflated
			// view, so this check fails on later binds and the holder is initialised once.
			if(holder.extraStyleHolder.extraTopicStyleLayout3 instanceof ViewStub){
				holder.extraStyleHolder.extraTopicStyleLayout3 = ((ViewStub)holder.extraStyleHolder.extraTopicStyleLayout3).inflate();
				holder.extraStyleHolder.initExtraTopicStyle3Holder();
			}
			
			setExtraStyleNewsItemData((ViewGroup)holder.extraStyleHolder.extraTopicStyleLayout3, holder.extraStyleHolder.extraTopicStyle3Holder, item);
		}else if(item.getCmsCustomStyle() != null && item.getCmsCustomStyle().getType() != 0
				&& holder.cmsFieldStyleHolder.setCMSFieldStyle(item)){//自定义CMS列表样式
			// Reached only when the item has a non-null custom style of non-zero type and the CMS
			// holder reports it applied it; a false result falls through to the else branch.
			return;
		}else{
			
			// The server config is read again for each test; any value other than "4" or "5", null
			// included, takes the default layout.
			if("4".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getContent_list_special())){//专题属性特效(横向滚动)

				holder.hideDefaultStyleAllChildView();
				holder.extraTopicStyle.setVisibility(View.VISIBLE);
				holder.extraStyleHolder.initHorzionalStyle();
				// Set before setData so the horizontal holder already has the catalog while it
				// binds the item.
				holder.extraStyleHolder.topicNewsHorizonalStyleHolder.catalogItem = catalogItem;
				holder.extraStyleHolder.topicNewsHorizonalStyleHolder.setData(item);
			} else if ("5".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getContent_list_special())) {//横向分页列表 
				
				holder.hideDefaultStyleAllChildView();
				holder.extraTopicStyle.setVisibility(View.GONE);
				holder.cmsFieldStyleHolder.hide();
				holder.topicHorionalPullMoreHolder.inflate();
				holder.topicHorionalPullMoreHolder.setCMSStyleItemData(item);
				
			} else{

				holder.extraTopicStyle.setVisibility(View.GONE);
				holder.defaultTopicStyle.setVisibility(View.VISIBLE);
				holder.hideDefaultStyleAllChildView();
				// Same one-time stub inflation as the extra path, here for the default layout.
				if(holder.baseTopicStyleLayout instanceof ViewStub){
					holder.baseTopicStyleLayout = ((ViewStub)holder.baseTopicStyleLayout).inflate();
					holder.initDefaultStyleHolder();
				}
				
				setBaseNewsItemData((ViewGroup)holder.baseTopicStyleLayout, holder.defaultStyleHolder, item);

			}
		}
	}

	

	@Override
	public int getLayoutResID() {
		return R.layout.aappfactory_itemliststyle_topic_collection;
	}

	@Override
	public int getLayoutResID(ArticleItem item) {
		int layoutResID;
		
		// Types 10086 and 1001011 and the list's components of their own view type use the base
		// layout (the base binds their holders); every other type, including 8, gets the topic
		// collection layout.
		switch(item.getType()){
			case 8:
				layoutResID = R.layout.aappfactory_itemliststyle_topic_collection;
				break;
			case 999916: case 999917: case 999919: case 999920: case 999921: case 999922:
			case 10086:
			case 1001011:
				layoutResID = super.getLayoutResID(item);
				break;
			default:
				layoutResID = R.layout.aappfactory_itemliststyle_topic_collection;
				break;
		}
		
		return layoutResID;
	}
	
	
	
}
