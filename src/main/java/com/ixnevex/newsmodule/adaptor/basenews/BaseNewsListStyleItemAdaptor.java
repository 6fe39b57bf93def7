/*
 * Adapts a list of ArticleItem records into Android list rows, choosing a layout, a recycling view
 * type and a view holder for each item from its numeric type. getView inflates the layout from
 * getLayoutResID(item) when no recycled view is given. decideViewHolderData then dispatches on the
 * same type code to a binder that reuses or creates the holder kept in the view's tag. Component
 * rows parse their JSON once and cache the result in the item's extendField, so later binds and
 * checkRepeat share it. Before each data-change notification, checkRepeat drops hidden subscribe
 * components and duplicate entries from mContentListData.
 */
package com.ixnevex.newsmodule.adaptor.basenews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.component.ComponentType;
import com.ixnevex.model.interfaces.InterfaceLayout;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CMSFieldStyle;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.NewsListItemBaseAdaptor;
import com.ixnevex.newsmodule.adaptor.adv.AdvStyleCollectionHolder;
import com.ixnevex.newsmodule.adaptor.component.Component19Style;
import com.ixnevex.newsmodule.adaptor.component.Component22Holder;
import com.ixnevex.newsmodule.adaptor.component.ComponentListItemStyleAdaptor;
import com.ixnevex.newsmodule.adaptor.component.ComponentSubscribe16Style;
import com.ixnevex.newsmodule.adaptor.component.ComponentSubscribe17Style;
import com.ixnevex.newsmodule.adaptor.component.CptSubscribeSwitchStyle;
import com.ixnevex.newsmodule.adaptor.component.PreviewCarouselViewHolder;
import com.ixnevex.newsmodule.adaptor.component.ScrollbroadcasStyletHolder;
import com.ixnevex.newsmodule.adaptor.component.ScrollbroadcastHolder;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Descripton：带有标准样式的新闻列表Item<br>
 * 包含新闻列表的基本样式，包括单图，多图，无图的展示风格
 */

public class BaseNewsListStyleItemAdaptor extends
		NewsListItemBaseAdaptor<ArticleItem> implements InterfaceLayout {

	/**
	 * Created in setNewsListStyle. It supplies the layout and view type for type 10086 rows and
	 * for the component codes in getItemViewType, and it binds 10086 rows.
	 */
	protected ComponentListItemStyleAdaptor componentListItemStyleAdaptor;

	/** 是否为图片模式 **/
	public boolean isLeftImgMode = false;
	/** 是否为精华列表 **/
	public boolean isEssenceList = false;
	/** 显示留言 **/
	public boolean showComment = true;

	/**
	 * Runs setNewsListStyle without handing a context to the superclass.
	 */
	public BaseNewsListStyleItemAdaptor() {
		setNewsListStyle();
	}

	public BaseNewsListStyleItemAdaptor(Context mcontext) {
		super(mcontext);
		setNewsListStyle();

	}

	/**
	 * Chains to the context constructor first, so the style setup runs before the catalog is
	 * stored.
	 */
	public BaseNewsListStyleItemAdaptor(Context mcontext,
			CatalogItem mcatalogItem) {
		this(mcontext);
		this.catalogItem = mcatalogItem;
	}

	/**
	 * Reads the server config and replaces the style adaptor on each call, so calling it again
	 * refreshes both.
	 */
	public void setNewsListStyle() {

		// Left-image mode is on only when content_list is exactly "1"; any other value, null
		// included, leaves it off.
		isLeftImgMode = "1".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(mContext)
				.getContent_list());
		componentListItemStyleAdaptor = new ComponentListItemStyleAdaptor(
				mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled convertView is reused as is. The list only offers a view with the same
		// getItemViewType value, which is why each binder can cast the tag to its own holder
		// class.
		if (convertView == null) {
			// Inflated with no parent, so the root's layout params from the XML are not applied.
			convertView = LayoutInflater.from(mContext).inflate(
					getLayoutResID(getItem(position)), null); // 绑定Article布局
		}

		// Binding runs for both new and recycled views; new views have no tag yet, and the binders
		// create and attach one.
		decideViewHolderData(convertView, getItem(position), position);

		return convertView;

	}

	/**
	 * Each case code here must match those in getLayoutResID and getItemViewType. A code added in
	 * only one place binds a holder against a layout or recycled view it was not built for.
	 */
	protected void decideViewHolderData(View converView, ArticleItem item,
			int position) {

		switch (item.getType()) {
		case 999910:
			showScrollbroadcastComponent(converView, position);
			break;
		case 10086:
			setComponentViewItemData(converView, item);
			break;

		case 999919:
			setCPType19Data(converView, position);
			break;
		case 99999:
			showScrollbroadcastStyleComponent(converView, position);
			break;
		case 999916:
			showSubscribe16Data(converView, position);
			break;
		case 999917:
			showSubscribe17Data(converView, position);
			break;
		case 999920:
			setCPType20Data(converView, position);
			break;
		case 999921:
			setCPType21Data(converView, position);
			break;
		case 1001011:
			setAdvItemViewData(converView, item);
			break;
		case 999922:
			setCPType22Data(converView, position);
			break;
		default:
			// Any unlisted type falls back to the base news holder and the default layout.
			setNewsTypeViewHolderData((ViewGroup) converView, item, position);
			break;
		}
	}

	/**
	 * The same parse-and-cache pattern repeats in each component binder below. A ComponentItem
	 * already in extendField is reused; otherwise one is parsed from the subgroup JSON string.
	 */
	final protected void showScrollbroadcastComponent(View convertView,
			int position) {

		ArticleItem mItem = getItem(position);

		ComponentItem mComponent = null;
		if (mItem.extendField != null
				&& mItem.extendField instanceof ComponentItem) {
			mComponent = (ComponentItem) mItem.extendField;
		} else {

			mComponent = new ComponentItem();
			// 解析对应的data
			try {
				// Any exception here, such as a null or malformed subgroup string, is swallowed
				// and leaves the component empty.
				JSONObject orginObject = new JSONObject(mItem.getSubgroup());

				mComponent.parse(orginObject);

			} catch (Exception e) {

			} finally {
				// Stored even when parsing failed, so a bad subgroup yields an empty component
				// that is never parsed again for this item.
				mItem.extendField = mComponent;
			}
		}

		// The tag is null on a fresh view; on a recycled view it is the holder created by an
		// earlier bind of the same view type.
		ScrollbroadcastHolder itemHolder = (ScrollbroadcastHolder) convertView
				.getTag();

		if (itemHolder == null) {
			itemHolder = new ScrollbroadcastHolder(convertView);
			convertView.setTag(itemHolder);
		}
		// Set on every bind, not only at creation, so a reused holder carries this adapter's
		// current catalogItem.
		itemHolder.catalogItem = catalogItem;
		itemHolder.setViewHolderData(mComponent);

	}

	/**
	 * Same flow as showScrollbroadcastComponent, but with the style-variant holder and the
	 * ass_scrollbraadcaststly layout.
	 */
	final protected void showScrollbroadcastStyleComponent(View convertView,
			int position) {

		ArticleItem mItem = getItem(position);

		ComponentItem mComponent = null;

		if (mItem.extendField != null
				&& mItem.extendField instanceof ComponentItem) {
			mComponent = (ComponentItem) mItem.extendField;
		} else {

			mComponent = new ComponentItem();
			// 解析对应的data
			try {
				JSONObject orginObject = new JSONObject(mItem.getSubgroup());

				mComponent.parse(orginObject);

			} catch (Exception e) {

			} finally {
				mItem.extendField = mComponent;
			}
		}

		ScrollbroadcasStyletHolder itemHolder = (ScrollbroadcasStyletHolder) convertView
				.getTag();

		if (itemHolder == null) {
			itemHolder = new ScrollbroadcasStyletHolder(convertView);
			convertView.setTag(itemHolder);
		}
		itemHolder.catalogItem = catalogItem;
		itemHolder.setViewHolderData(mComponent);

	}

	/**
	 * Binds type 999916 rows; checkRepeat may already have parsed and cached the component for
	 * these items.
	 */
	protected void showSubscribe16Data(View convertView, int position) {
		ArticleItem mItem = getItem(position);

		ComponentItem mComponent = null;

		if (mItem.extendField != null
				&& mItem.extendField instanceof ComponentItem) {
			mComponent = (ComponentItem) mItem.extendField;
		} else {

			mComponent = new ComponentItem();
			// 解析对应的data
			try {
				JSONObject orginObject = new JSONObject(mItem.getSubgroup());

				mComponent.parse(orginObject);

			} catch (Exception e) {

			} finally {
				mItem.extendField = mComponent;
			}
		}

		ComponentSubscribe16Style itemHolder = (ComponentSubscribe16Style) convertView
				.getTag();

		if (itemHolder == null) {
			itemHolder = new ComponentSubscribe16Style(convertView);
			convertView.setTag(itemHolder);
		}
		itemHolder.catalogItem = catalogItem;
		itemHolder.setViewHolderData(mComponent);
	}

	/**
	 * Binds type 999917 rows with the subscribe-17 holder, which also receives the current
	 * catalogItem.
	 */
	protected void showSubscribe17Data(View convertView, int position) {
		ArticleItem mItem = getItem(position);

		ComponentItem mComponent = null;

		if (mItem.extendField != null
				&& mItem.extendField instanceof ComponentItem) {
			mComponent = (ComponentItem) mItem.extendField;
		} else {

			mComponent = new ComponentItem();
			// 解析对应的data
			try {
				JSONObject orginObject = new JSONObject(mItem.getSubgroup());

				mComponent.parse(orginObject);

			} catch (Exception e) {

			} finally {
				mItem.extendField = mComponent;
			}
		}

		ComponentSubscribe17Style itemHolder = (ComponentSubscribe17Style) convertView
				.getTag();

		if (itemHolder == null) {
			itemHolder = new ComponentSubscribe17Style(convertView);
			convertView.setTag(itemHolder);
		}
		itemHolder.catalogItem = catalogItem;
		itemHolder.setViewHolderData(mComponent);
	}

	/**
	 * Unlike the binders above, this one and the next three fetch the holder before the component
	 * and give the holder no catalogItem.
	 */
	public void setCPType19Data(View converView, int position) {
		Component19Style itemHolder = (Component19Style) converView.getTag();
		if (itemHolder == null) {

			itemHolder = new Component19Style(converView);
			converView.setTag(itemHolder);
		}
		ArticleItem mItem = getItem(position);

		ComponentItem mComponent = null;
		if (mItem.extendField != null
				&& mItem.extendField instanceof ComponentItem) {
			mComponent = (ComponentItem) mItem.extendField;
		} else {

			mComponent = new ComponentItem();
			// 解析对应的data
			try {
				JSONObject orginObject = new JSONObject(mItem.getSubgroup());

				mComponent.parse(orginObject);

			} catch (Exception e) {

			} finally {
				mItem.extendField = mComponent;
			}
		}

		itemHolder.setData(mComponent);
	}

	/**
	 * Type 999920 rows; this holder binds through bindViewHolder.
	 */
	public void setCPType20Data(View converView, int position) {
		PreviewCarouselViewHolder itemHolder = (PreviewCarouselViewHolder) converView
				.getTag();
		if (itemHolder == null) {
			itemHolder = new PreviewCarouselViewHolder(converView);
			converView.setTag(itemHolder);
		}
		ArticleItem mItem = getItem(position);
		ComponentItem mComponent = null;
		if (mItem.extendField != null
				&& mItem.extendField instanceof ComponentItem) {
			mComponent = (ComponentItem) mItem.extendField;
		} else {

			mComponent = new ComponentItem();
			// 解析对应的data
			try {
				JSONObject orginObject = new JSONObject(mItem.getSubgroup());

				mComponent.parse(orginObject);

			} catch (Exception e) {

			} finally {
				mItem.extendField = mComponent;
			}
		}
		itemHolder.bindViewHolder(mComponent);
	}

	/**
	 * Type 999921 rows, using the cpt_sub_switch_style layout.
	 */
	public void setCPType21Data(View converView, int position) {
		CptSubscribeSwitchStyle itemHolder = (CptSubscribeSwitchStyle) converView
				.getTag();
		if (itemHolder == null) {
			itemHolder = new CptSubscribeSwitchStyle(converView);
			converView.setTag(itemHolder);
		}
		ArticleItem mItem = getItem(position);
		ComponentItem mComponent = null;
		if (mItem.extendField != null
				&& mItem.extendField instanceof ComponentItem) {
			mComponent = (ComponentItem) mItem.extendField;
		} else {

			mComponent = new ComponentItem();
			// 解析对应的data
			try {
				JSONObject orginObject = new JSONObject(mItem.getSubgroup());

				mComponent.parse(orginObject);

			} catch (Exception e) {

			} finally {
				mItem.extendField = mComponent;
			}
		}

		itemHolder.setViewHolderData(mComponent);
	}

	/**
	 * Type 999922 rows, using the component_type22 layout.
	 */
	public void setCPType22Data(View converView, int position) {
		Component22Holder itemHolder = (Component22Holder) converView.getTag();
		if (itemHolder == null) {
			itemHolder = new Component22Holder(converView);
			converView.setTag(itemHolder);
		}
		ArticleItem mItem = getItem(position);
		ComponentItem mComponent = null;
		if (mItem.extendField != null
				&& mItem.extendField instanceof ComponentItem) {
			mComponent = (ComponentItem) mItem.extendField;
		} else {

			mComponent = new ComponentItem();
			// 解析对应的data
			try {
				JSONObject orginObject = new JSONObject(mItem.getSubgroup());

				mComponent.parse(orginObject);

			} catch (Exception e) {

			} finally {
				mItem.extendField = mComponent;
			}
		}

		itemHolder.setViewHolderData(mComponent);
	}

	/**
	 * Description 设置广告
	 * 
	 * @param converView
	 * @param item
	 */
	final protected void setAdvItemViewData(View converView, ArticleItem item) {

		// Ad rows (type 1001011) pass the whole ArticleItem to the holder, with no component
		// parsing or caching.
		AdvStyleCollectionHolder holder = (AdvStyleCollectionHolder) converView
				.getTag();
		if (holder == null) {
			holder = new AdvStyleCollectionHolder(converView);
			converView.setTag(holder);
		}
		holder.setItemAdvData(item);
	}

	/**
	 * Description 设置分组显示的自定义组件
	 * 
	 * @param converView
	 * @param mArticle
	 */
	protected void setComponentViewItemData(View converView, ArticleItem mArticle) {
		// Copies the catalog onto the shared style adaptor before each bind, because one instance
		// serves every 10086 row.
		componentListItemStyleAdaptor.catalogItem = catalogItem;
		ComponentItem item = new ComponentItem();
		// Parses orginDataObject on every bind; nothing is cached in extendField for this type.
		item = item.parse(mArticle.orginDataObject);
		componentListItemStyleAdaptor.decideShowComponentItem(null, converView, item);

	}

	/**
	 * Description 设置默认新闻显示
	 * 
	 * 默认先设置tag数据，然后在设置显示
	 * 
	 * @param converView
	 * @param item
	 * @param position
	 */
	protected void setNewsTypeViewHolderData(ViewGroup converView,
			ArticleItem item, int position) {
		NewsListViewBaseStyleHolder itemHolder = null;

		// The cast relies on getItemViewType giving every default item the single type
		// ComponetLength, so a recycled view here came from the default layout.
		itemHolder = (NewsListViewBaseStyleHolder) converView.getTag();

		if (itemHolder == null) {

			itemHolder = new NewsListViewBaseStyleHolder(converView);
			converView.setTag(itemHolder);

		}

		// Delegates to setBaseNewsItemData, which also sets showComment and passes isLeftImgMode.
		setBaseNewsItemData(converView, itemHolder, item);

	}

	/**
	 * Does no binding; returns convertView unchanged.
	 */
	public View getView(int position, View convertView) {
		return convertView;

	}

	/**
	 * Description 设置可扩展的新闻Item数据
	 * 
	 * @param converView
	 * @param holder
	 * @param position
	 */
	public void setExtraStyleNewsItemData(ViewGroup converView,
			ExtraBaseStyleViewHolderTag holder, int position) {
		// Looks the item up by position, then uses the ArticleItem overload.
		setExtraStyleNewsItemData(converView, holder, getItem(position));
	}

	/**
	 * Description 设置可扩展的新闻Item数据
	 * 
	 * @param converView
	 * @param holder
	 * @param item
	 */
	public void setExtraStyleNewsItemData(ViewGroup converView,
			ExtraBaseStyleViewHolderTag holder, ArticleItem item) {
		// Forces the row visible before binding, so a recycled row that had been hidden is shown
		// again.
		converView.setVisibility(View.VISIBLE);
		// showComment is a shared field overwritten on each bind. It is true when the item has no
		// show switch, otherwise it takes that switch's allowShowComment.
		if ((item.mShowSwitch) == null)
			showComment = true;
		else
			showComment = item.mShowSwitch.allowShowComment;
		holder.setExtraStyleNewsItemData(item, showComment);
	}

	/**
	 * Description 设置Item的数据
	 * 
	 * @param converView
	 * @param holder
	 * @param position
	 */
	public void setBaseStyleNewsItemData(ViewGroup converView,
			NewsListViewBaseStyleHolder holder, int position) {

		setBaseNewsItemData(converView, holder, getItem(position));

	}

	public void setBaseNewsItemData(ViewGroup converView,
			NewsListViewBaseStyleHolder holder, ArticleItem item) {
		// A null item binds nothing and leaves the row's previous content in place.
		if (item == null) {
			return;
		}

		if ((item.mShowSwitch) == null)
			showComment = true;
		else
			showComment = item.mShowSwitch.allowShowComment;
		// Passes the left-image flag read from server config, so all default rows in this adapter
		// share one image layout mode.
		holder.setBaseNewsItemData(converView, item, showComment, isLeftImgMode);
	}

	@Override
	public int getViewTypeCount() {
		// Adds two view types beyond the component count: ComponetLength for default news rows and
		// ComponetLength + 1 for ads, as getItemViewType returns.
		return getCommponentCount() + 2;
	}

	/**
	 * Description 获取组件数量
	 * 
	 * @return
	 */
	protected int getCommponentCount() {
		// Overriding this changes getViewTypeCount only; getItemViewType still uses
		// ComponentType.ComponetLength directly.
		return ComponentType.ComponetLength;
	}

	@Override
	public int getItemViewType(int position) {
		ArticleItem item = getItem(position);
		// Set for the dedicated component codes, whose view type the style adaptor derives from
		// the code itself.
		boolean needImageStyle = false;

		switch (item.getType()) {
		case 999910:
		case 99999:
		case 999916:
		case 999917:
		case 999919:
		case 999920:
		case 999921:
		case 999922:
			needImageStyle = true;
			break;

		default:
			break;
		}
		if (item.getType() == 10086) {

			// Parsed afresh on each call, as in getLayoutResID, so view type and layout both come
			// from the same orginDataObject.
			ComponentItem componentItem = new ComponentItem();

			componentItem.parse(item.orginDataObject);

			// Types 999910 and 99999 get their own view types, matching the separate
			// layouts that getLayoutResID gives them, so recycled views keep a matching tag.
			return componentListItemStyleAdaptor
					.getViewTypeX(componentItem);
		} else if (item.getType() == 1001011) {
			// Ads take the last slot. If ComponetLength were 20, ads would get 21 and default rows
			// 20, out of a count of 22.
			return ComponentType.ComponetLength + 1;
		} else if (needImageStyle) {
			return componentListItemStyleAdaptor.getViewTypeX(item.getType());
		} else {
			return ComponentType.ComponetLength;

		}

	}

	/**
	 * Layout for default news rows, also the fallback in getLayoutResID(ArticleItem).
	 */
	@Override
	public int getLayoutResID() {
		return R.layout.aappfactory_itemliststyle_basedefaultstyle;

	}

	/**
	 * Maps each type code to the layout its binder in decideViewHolderData expects; for 10086 the
	 * layout depends on the component's widget value.
	 */
	public int getLayoutResID(ArticleItem item) {
		int re_id = 0;
		switch (item.getType()) {
		case 10086:
			ComponentItem componentItem = new ComponentItem();
			componentItem.parse(item.orginDataObject);
			int widget = componentItem.getWidget();

			re_id = componentListItemStyleAdaptor.getLayoutResID(widget);
			break;

		case 999910:
			re_id = R.layout.ass_scrollbraadcast;
			break;

		case 999919:
			re_id = R.layout.componenttype19;
			break;

		case 999920:
			re_id = R.layout.componenttype20;
			break;
		case 999921:
			re_id = R.layout.cpt_sub_switch_style;
			break;
		case 999922:
			re_id = R.layout.component_type22;
			break;

		case 99999:
			re_id = R.layout.ass_scrollbraadcaststly;
			break;
		case 999916:
			re_id = R.layout.component_subcribe16;
			break;
		case 999917:
			re_id = R.layout.component_subcribe17;
			break;

		case 1001011:
			re_id = R.layout.aappfactory_itemliststyle_advitemstyle_collection;
			break;

		default:
			re_id = getLayoutResID();
			break;
		}

		return re_id;

	}

	@Override
	public void notifyDataSetChanged() {
		// Cleans the data before the superclass notifies observers, so the list redraws from the
		// filtered data.
		checkRepeat();
		super.notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetInvalidated() {
		checkRepeat();
		super.notifyDataSetInvalidated();
	}

	/**
	 * Description 删除当天不可见组件并对列表数据去重
	 */
	protected void checkRepeat() {
		// 删除当天不可见组件
		Iterator<ArticleItem> it = mContentListData.iterator();
		// Removal goes through the iterator, so the list can shrink during this pass without
		// breaking the loop.
		while (it != null && it.hasNext()) {
			ArticleItem mArticle = it.next();
			// Only type 999916 items are checked for the daily visibility rule.
			if (mArticle.getType() == 999916 || mArticle.getType() == 999916) {

				ComponentItem mComponent = null;

				if (mArticle.extendField != null
						&& mArticle.extendField instanceof ComponentItem) {
					mComponent = (ComponentItem) mArticle.extendField;
				} else {
					mComponent = new ComponentItem();

					// 解析对应的data
					try {
						JSONObject orginObject = new JSONObject(
								mArticle.getSubgroup());
						mComponent.parse(orginObject);
					} catch (Exception e) {
					} finally {

						mArticle.extendField = mComponent;

					}
				}

				try {

					// trigger defaults to 1 when other_field or its trigger key is missing; only
					// the value 2 makes the item conditional.
					int trigger = 1;
					JSONObject otherObject = mComponent.orginDataObject
							.optJSONObject("other_field");
					if (otherObject != null) {
						trigger = otherObject.optInt("trigger", 1);
					}

					if (trigger == 2) {

						// With trigger 2, the item stays only while the global isTodayFirst flag
						// is set; otherwise it is removed from mContentListData itself.
						if (!AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.isTodayFirst)
							it.remove();// 删除不显示的数据

					}
				} catch (Exception e) {
					// Any exception here, such as a null orginDataObject on an empty component,
					// keeps the item.
					e.printStackTrace();
				}

			}
		}
		// 数据去重
		for (int i = 0; i < getCount(); i++) {

			// The second pass keeps the first occurrence of each entry and removes later
			// duplicates; both loop bounds re-read getCount() on every check.
			ArticleItem mArticle = mContentListData.get(i);

			// Ads are never the reference item i, so no later entry is removed for matching an ad.
			if (mArticle.getType() == 1001011)// 广告不去重
				continue;

			for (int j = i + 1; j < getCount(); j++) {

				try {
					ArticleItem m2Article = mContentListData.get(j);

					// Type 8 items in a catalog of type "4" are matched by channel id (cid)
					// instead of article id. In either case, ids of zero or less never count as
					// duplicates.
					if (mArticle.getType() == 8 && catalogItem != null
							&& "4".equals(catalogItem.getCatalog_type())) {
						if (mArticle.getCid() > 0 && m2Article.getCid() > 0
								&& mArticle.getCid() == m2Article.getCid()) {// 比较频道id
							mContentListData.remove(j);
							// Steps j back after a removal, so the item shifted into index j is
							// also compared. For ids [5, 7, 5, 5], i = 0 removes index 2, then
							// checks the former index 3 (now 2) and removes it too, leaving [5,
							// 7].
							j--;
						}
					} else if (mArticle.getId() > 0 && m2Article.getId() > 0
							&& mArticle.getId() == m2Article.getId()) {// 比较文章id
						mContentListData.remove(j);
						j--;
					}
				} catch (Exception e) {
					// A failed comparison skips only that pair.
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void setListContentData(List<ArticleItem> listContentData) {

		// One CMSFieldStyle instance is shared by every item in the list, so a change to it
		// affects all of them.
		CMSFieldStyle cmsFieldStyle = new CMSFieldStyle();

		// Only essence lists get the style; a null list skips the loop and is still passed on to
		// the superclass.
		if (isEssenceList && listContentData != null) {
			for (ArticleItem item : listContentData) {
				if (item != null) {
					item.setCmsCustomStyle(cmsFieldStyle);
				}
			}
		}

		super.setListContentData(listContentData);

	}

}
