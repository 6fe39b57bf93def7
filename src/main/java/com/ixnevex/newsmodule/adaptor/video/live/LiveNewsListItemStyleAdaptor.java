/*
 * Binds live-type article rows of a news list, reusing a LiveNewsViewHolder kept in each row
 * view's tag and passing it the play listener given at construction. setViewHolderData shows the
 * extra live container when the catalog is of type "6" with a positive style, else a custom CMS
 * style when the item has one that applies, else the default layout. setExtraLiveStyleItemData
 * then picks between two extra layouts by the style number. Stub layouts are inflated on first
 * use, and getLayoutResID tells the base which row layout to inflate per item type.
 */
package com.ixnevex.newsmodule.adaptor.video.live;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;
import com.ixnevex.newsmodule.fragment.video.vod.PlayClickListener;

public class LiveNewsListItemStyleAdaptor extends BaseNewsListStyleItemAdaptor {

	/**
	 * Handed to each new LiveNewsViewHolder; the first two constructors leave it null.
	 */
	PlayClickListener playClickListener;
	public LiveNewsListItemStyleAdaptor() {
		
	}
	public LiveNewsListItemStyleAdaptor(Context context) {
		super(context);

	}
	
	public LiveNewsListItemStyleAdaptor(Context context, CatalogItem catalogItem, PlayClickListener playClickListener) {
		super(context, catalogItem);
		this.playClickListener = playClickListener;
	}
	
	
	@Override
	protected void setNewsTypeViewHolderData(ViewGroup view, ArticleItem item, int position) {

		LiveNewsViewHolder holder = (LiveNewsViewHolder)view.getTag();
		if(holder == null){
			// The listener is fixed into the holder here, so a recycled row keeps the listener it
			// was first built with.
			holder = new LiveNewsViewHolder(view, playClickListener);
			view.setTag(holder);
		}

		setViewHolderData(view, holder, item);
	}

	public void setViewHolderData(View view, LiveNewsViewHolder holder, ArticleItem item) {
		int catalogStyle = 0;
		// Only a catalog whose type is "6" has its style honoured, so any other catalog, even with
		// a positive style, goes to the CMS or default path.
		if(catalogItem != null &&  "6".equals(catalogItem.getCatalog_type())){
			catalogStyle = catalogItem.getCatalogStyle();
		}
		// Hidden first so a recycled row that last showed a CMS style does not keep it when
		// another branch wins.
		holder.cmsFieldStyleHolder.hide();

			if(catalogStyle > 0){
				holder.extraLiveStyle.setVisibility(View.VISIBLE);
				holder.defaultLiveStyle.setVisibility(View.GONE);
				holder.hideExtraStleAllChildView();

				setExtraLiveStyleItemData(holder.extraStyleHolder, item);
			}else if(item.getCmsCustomStyle() != null && item.getCmsCustomStyle().getType() != 0
					&& holder.cmsFieldStyleHolder.setCMSFieldStyle(item)){//自定义CMS列表样式
				// Taken only when the item's custom style is non-null with non-zero type and the
				// CMS holder reports it applied it; otherwise the default branch runs.
				return;
			}else{
					holder.extraLiveStyle.setVisibility(View.GONE);
					holder.defaultLiveStyle.setVisibility(View.VISIBLE);
					holder.hideDefaultStyleAllChildView();
					// While still a ViewStub the layout is inflated and the field replaced by the
					// real view, so later binds skip this and initDefaultStyleHolder runs once.
					if(holder.baseLiveStyleLayout instanceof ViewStub){
						holder.baseLiveStyleLayout = ((ViewStub)holder.baseLiveStyleLayout).inflate();
						holder.initDefaultStyleHolder();
					}
					
					setBaseNewsItemData((ViewGroup)holder.baseLiveStyleLayout, holder.defaultStyleHolder, item);

			}
	}

	

	/**
	 * Reads the catalog style again, without the type check, and is only called after it was found
	 * positive. Style 1 inflates and shows layout 1 and hides layout 2; any other value, e.g. 2,
	 * hides layout 1 and inflates and shows layout 2.
	 */
	public void setExtraLiveStyleItemData(LiveNewsExtraStyleHolder liveNewsExtraStyleHolder, ArticleItem item){
		int catalogStyle = 0;
		if(catalogItem != null){
			catalogStyle = catalogItem.getCatalogStyle();
		}
		if(catalogStyle == 1){
			if(liveNewsExtraStyleHolder.extraLiveStyle1Layout instanceof ViewStub){
				liveNewsExtraStyleHolder.extraLiveStyle1Layout = ((ViewStub)liveNewsExtraStyleHolder.extraLiveStyle1Layout).inflate();
				liveNewsExtraStyleHolder.initExtraStyle1LayoutHolder();
			}
			liveNewsExtraStyleHolder.extraLiveStyle1Layout.setVisibility(View.VISIBLE);
			// Layout 2 may still be an uninflated stub; setting it GONE leaves it uninflated.
			liveNewsExtraStyleHolder.extraLiveStyle2Layout.setVisibility(View.GONE);

			liveNewsExtraStyleHolder.extraStyle1LayoutHolder.setExtraLiveStyleItemData(item);
		}else{
			// Layout 1 may likewise still be a stub; hiding it does not inflate it.
			liveNewsExtraStyleHolder.extraLiveStyle1Layout.setVisibility(View.GONE);
			if(liveNewsExtraStyleHolder.extraLiveStyle2Layout instanceof ViewStub) {
				liveNewsExtraStyleHolder.extraLiveStyle2Layout = ((ViewStub) liveNewsExtraStyleHolder.extraLiveStyle2Layout).inflate();
				liveNewsExtraStyleHolder.initExtraStyle2LayoutHolder();
			}
			liveNewsExtraStyleHolder.extraLiveStyle2Layout.setVisibility(View.VISIBLE);

			liveNewsExtraStyleHolder.extraStyle2LayoutHolder.setExtraLiveStyleItemData(item);
		}
	}


	@Override
	public int getLayoutResID() {
		return R.layout.aappfactory_itemliststyle_live_collection;
	}

	@Override
	public int getLayoutResID(ArticleItem item) {
		int layoutResID;

		// Types 10086 and 1001011 and the list's components of their own view type fall back to the
		// base layout (the base binds their holders); type 3 and all others use the live
		// collection layout.
		switch (item.getType()) {
			case 3:
				layoutResID = R.layout.aappfactory_itemliststyle_live_collection;
				break;
			case 999916: case 999917: case 999919: case 999920: case 999921: case 999922:
			case 10086:
			case 1001011:
				layoutResID = super.getLayoutResID(item);
				break;
			default:
				layoutResID = R.layout.aappfactory_itemliststyle_live_collection;
				break;
		}

		return layoutResID;
	}
}
