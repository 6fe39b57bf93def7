/*
 * Acts as one expandable list adapter over several inner adapters, choosing among them by the
 * catalog type string of catalogItem: type "6" takes groups and children from the live album
 * adapter, type "16" from the VOD album adapter, and every other type uses the base class data
 * shown as a single group. For each child row, getChildType, getChildViewResId and
 * setChildViewData run the same ordered tests, so the recycling type, the inflated layout and the
 * holder that binds it agree. Shared state is catalogItem, the groupOpend flag copied into both
 * album adapters, and the click positions plus blockItem that the more button records and
 * itemClicked later consumes. The no-argument constructor skips init, so the inner adapters stay
 * null until init runs.
 */
package com.ixnevex.newsmodule.fragment.component;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.baoyz.actionsheet.ActionSheet;
import com.dralania.activity.PoliticsItemDetailActivity;
import com.dralania.holder.list.PoliticsListItemHolderBase;
import com.dralania.holder.list.PoliticsListRichMediaHolder;
import com.dralania.model.IPoliticsItemHolder;
import com.dralania.model.IPoliticsListItem;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.activity.FragmentActivityBase;
import com.ixnevex.model.adaptor.BaseExpandableListAdapterX;
import com.ixnevex.model.baoliao.list.list.BaoNiaoListItem;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.utils.ViewUtils;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.NewsListItemStyleAdaptor;
import com.ixnevex.newsmodule.adaptor.album.live.LiveAlbumNewsListAdaptor;
import com.ixnevex.newsmodule.adaptor.album.live.RecyclerGridStyleHolder;
import com.ixnevex.newsmodule.adaptor.album.vod.VodAlbumAudioNewsListHolder;
import com.ixnevex.newsmodule.adaptor.album.vod.VodAlbumNewsListItemAdapter;
import com.ixnevex.newsmodule.adaptor.album.vod.VodAlbumVideoNewsListHolder;
import com.ixnevex.newsmodule.adaptor.bigimg_nosliceline.BigImageNoSliceLineAdaptor;
import com.ixnevex.newsmodule.adaptor.bigimg_nosliceline.BigImageNoSliceLineHolder;
import com.ixnevex.newsmodule.adaptor.cmsfieldstyle.CMSFieldStyleHolder;
import com.ixnevex.newsmodule.adaptor.video.live.LiveNewsExtraStyle2LayoutHolder;
import com.ixnevex.newsmodule.fragment.SimpleBottomSheetDialog;
import com.ixnevex.newsmodule.fragment.baoliao.activity.BaoLiaoDetailActivity;
import com.ixnevex.newsmodule.fragment.baoliao.adapter.BaoLiaoNavListAdapter;
import com.ixnevex.newsmodule.fragment.baoliao.holder.BaoLiaoNavListImgVideoHolder;
import com.ixnevex.newsmodule.fragment.baoliao.holder.BaoLiaoNavListPureTxtHolder;
import com.ixnevex.newsmodule.fragment.video.vod.PlayClickListener;
import com.ixnevex.newsmodule.utils.BaoLiaoBlockListUtils;
import com.ixnevex.newsmodule.utils.BaoLiaoItemMoreHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 根据列表样式会生成好多不同的Adapter。这个就专门管理所有的Adapter，逻辑代码层只需要操作这个类别即可
 */
public class ComponentExpandNewsListAdaptorX<E extends Parcelable> extends BaseExpandableListAdapterX<List<String>, Map<String, List<E>>, String, E> implements SimpleBottomSheetDialog.ItemClickListener {
    /**
     * Binds ordinary article rows; it is shared by every child, and its catalogItem and list
     * content are reassigned before each child is measured or bound.
     */
    NewsListItemStyleAdaptor newsListItemStyleAdaptor;
    /**
     * Source of groups and children when the catalog type is "6"; clear() empties its collections
     * in place.
     */
    LiveAlbumNewsListAdaptor liveAlbumNewsListAdaprer;
    /**
     * Source of groups and children when the catalog type is "16"; clear() empties its collections
     * in place.
     */
    VodAlbumNewsListItemAdapter vodAlbumNewsListItemAdapter;
    /**
     * Binds the big-image rows used for catalog style 51, including VOD album children converted
     * to articles.
     */
    BigImageNoSliceLineAdaptor bigImageNoSliceLineAdaptor;
    /**
     * Its type string ("6", "16", "7", "19", "26", "36", "39") and its style number select
     * delegates, view types and layouts; when it is null every child falls through to the per-item
     * type mapping at the end of getChildType.
     */
    CatalogItem catalogItem;
    /**
     * While false, getGroupType returns 0 and getGroupView inflates the empty title layout for
     * every group.
     */
    boolean groupOpend;
    /**
     * Group index taken from the more button's Pair tag; itemClicked removes the row at this group
     * and currentClickMorePosition.
     */
    int clickGroupPosition = -1;//当前点击的位置
    int currentClickMorePosition = -1;//当前更多按钮点击的位置
    /**
     * itemClicked sends its id to the block list on option 0 and its uid to the report dialog on
     * option 1.
     */
    BaoNiaoListItem blockItem;//当前需要屏蔽的item


    /**
     * Leaves every inner adapter null; init has to run before any method that reaches them.
     */
    public ComponentExpandNewsListAdaptorX() {
        super();
    }

    /**
     * The base class keeps the context as mContext, which later inflates layouts and reads
     * dimensions.
     */
    public ComponentExpandNewsListAdaptorX(Context mContext) {
        super(mContext);
        init(mContext);


    }

    /**
     * Builds the style adapter as an anonymous subclass whose getCommponentCount returns 1, then
     * creates the album and big-image adapters through intAdapters.
     */
    protected void init(Context mContext) {
        newsListItemStyleAdaptor = new NewsListItemStyleAdaptor(mContext) {
            @Override
            protected int getCommponentCount() {
                return 1;
            }
        };
        intAdapters(mContext);
    }

    /**
     * Same as the one-argument init, but hands the play listener to the style adapter's
     * constructor.
     */
    protected void init(Context mContext, PlayClickListener listener) {
        newsListItemStyleAdaptor = new NewsListItemStyleAdaptor(mContext, listener) {
            @Override
            protected int getCommponentCount() {
                return 1;
            }
        };
        intAdapters(mContext);
    }

    /**
     * Each album adapter gets its own fresh list and LinkedHashMap, which keeps group keys in
     * insertion order; for types "6" and "16" these collections, not the base class ones, are what
     * the overrides below expose.
     */
    protected void intAdapters(Context context) {
        liveAlbumNewsListAdaprer = new LiveAlbumNewsListAdaptor(new ArrayList(), new LinkedHashMap(), context);
        vodAlbumNewsListItemAdapter = new VodAlbumNewsListItemAdapter(new ArrayList(), new LinkedHashMap(), context);
        bigImageNoSliceLineAdaptor = new BigImageNoSliceLineAdaptor(context);
    }

    /**
     * Pushes the catalogItem field into the inner adapters. Only the album adapter that matches
     * the type receives it, so with type "6" the live adapter is updated and the VOD adapter keeps
     * its old value. The style and big-image adapters always receive it, even when null, and then
     * rerun setNewsListStyle.
     */
    public void setCatalogItem() {
        if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getCatalog_type())) {
            switch (catalogItem.getCatalog_type()) {
                case "6":
                    liveAlbumNewsListAdaprer.catalogItem = catalogItem;
                    break;
                case "16":
                    vodAlbumNewsListItemAdapter.catalogItem = catalogItem;
                    break;
            }
        }
        newsListItemStyleAdaptor.catalogItem = catalogItem;
        newsListItemStyleAdaptor.setNewsListStyle();
        bigImageNoSliceLineAdaptor.catalogItem = catalogItem;
        bigImageNoSliceLineAdaptor.setNewsListStyle();
    }

    /**
     * The given parent list and child map back every catalog type other than "6" and "16".
     */
    public ComponentExpandNewsListAdaptorX(List<String> baseExpandableListParents, Map<String, List<E>> baseExpandableLisChilds, Context mContext) {
        super(baseExpandableListParents, baseExpandableLisChilds, mContext);
        init(mContext);
    }

    /**
     * Like the three-argument constructor, but passes the play listener on to the style adapter.
     */
    public ComponentExpandNewsListAdaptorX(List<String> baseExpandableListParents, Map<String, List<E>> baseExpandableLisChilds, Context mContext, PlayClickListener listener) {
        super(baseExpandableListParents, baseExpandableLisChilds, mContext);
        init(mContext, listener);
    }

    /**
     * For types "6" and "16" the returned list belongs to the album adapter, so callers that fill
     * the parents through this getter write into that adapter's data.
     */
    @Override
    public List<String> getBaseExpandableListParents() {
        if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getCatalog_type())) {
            switch (catalogItem.getCatalog_type()) {
                case "6": {
                    return liveAlbumNewsListAdaprer.getBaseExpandableListParents();
                }
                case "16": {
                    return vodAlbumNewsListItemAdapter.getBaseExpandableListParents();
                }
            }
        }
        return super.getBaseExpandableListParents();
    }

    /**
     * Passes the method name and empty argument arrays to Utility.invokeMethod on the album
     * adapter, then casts the result unchecked to the child map type.
     */
    @Override
    public Map<String, List<E>> getBaseExpandableLisChilds() {
        if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getCatalog_type())) {
            switch (catalogItem.getCatalog_type()) {
                case "6": {
                    return (Map<String, List<E>>) Utility.invokeMethod(liveAlbumNewsListAdaprer, "getBaseExpandableLisChilds", new Object[0], new Class[0]);
                }
                case "16": {
                    return (Map<String, List<E>>) Utility.invokeMethod(vodAlbumNewsListItemAdapter, "getBaseExpandableLisChilds", new Object[0], new Class[0]);
                }
            }
        }
        return super.getBaseExpandableLisChilds();
    }

    /**
     * Empties the inner collections in place instead of replacing them, so lists obtained earlier
     * through the getters stay attached to the adapters. The base class's own parent list and
     * child map are not cleared here. Each step checks for null both the adapter and the
     * collection.
     */
    public void clear() {
        if (liveAlbumNewsListAdaprer != null) {
            if (liveAlbumNewsListAdaprer.getBaseExpandableLisChilds() != null) {
                liveAlbumNewsListAdaprer.getBaseExpandableLisChilds().clear();
            }
            if (liveAlbumNewsListAdaprer.getBaseExpandableListParents() != null)
                liveAlbumNewsListAdaprer.getBaseExpandableListParents().clear();
        }
        if (vodAlbumNewsListItemAdapter!=null){
            if (vodAlbumNewsListItemAdapter.getBaseExpandableLisChilds()!=null){
                vodAlbumNewsListItemAdapter.getBaseExpandableLisChilds().clear();
            }
            if (vodAlbumNewsListItemAdapter.getBaseExpandableListParents()!=null){
                vodAlbumNewsListItemAdapter.getBaseExpandableListParents().clear();
            }
        }
        if (newsListItemStyleAdaptor != null && newsListItemStyleAdaptor.getListContentData() != null) {
            newsListItemStyleAdaptor.getListContentData().clear();
        }
        if (bigImageNoSliceLineAdaptor != null && bigImageNoSliceLineAdaptor.getListContentData() != null) {
            bigImageNoSliceLineAdaptor.getListContentData().clear();
        }
    }

    /**
     * Types other than "6" and "16" always report exactly one group, even when the base data is
     * empty; a type "7" catalog therefore gives 1.
     */
    @Override
    public int getGroupCount() {
        if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getCatalog_type())) {
            switch (catalogItem.getCatalog_type()) {
                case "6": {
                    return liveAlbumNewsListAdaprer.getGroupCount();
                }
                case "16": {
                    return vodAlbumNewsListItemAdapter.getGroupCount();
                }
            }
        }
        return 1;
    }

    /**
     * Returns 0 for the empty title, 1 for a live album header and 2 for a VOD album header; the
     * last two apply only while groupOpend is true. Values must stay below getGroupTypeCount.
     */
    @Override
    public int getGroupType(int groupPosition) {
        if (groupOpend && catalogItem != null && !TextUtils.isEmpty(catalogItem.getCatalog_type())) {
            switch (catalogItem.getCatalog_type()) {
                case "6": {
                    return 1;
                }
                case "16": {
                    return 2;
                }
            }
        }
        return 0;
    }

    /**
     * Covers the three group types 0, 1 and 2 returned by getGroupType.
     */
    @Override
    public int getGroupTypeCount() {
        return 3;
    }

    /**
     * When groupOpend is true and the type is "6" or "16", the album adapter builds the header.
     * The local view is still null at that point, so the delegates receive null in place of
     * convertView.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = null;
        // A recycled header that is still attached to parent is detached before another view is
        // returned.
        if (convertView != null && convertView.getParent() == parent) {
            parent.removeView(convertView);
        }
        if (groupOpend) {
            if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getCatalog_type())) {
                switch (catalogItem.getCatalog_type()) {
                    case "6": {
                        return liveAlbumNewsListAdaprer.getGroupView(groupPosition, isExpanded, view, parent);
                    }
                    case "16": {
                        return vodAlbumNewsListItemAdapter.getGroupView(groupPosition, isExpanded, view, parent);
                    }
                }
            }
        }
        if (view == null) {
            // When groups are closed, or the catalog is not an album, every group uses the same
            // empty title layout, which matches group type 0.
            return ((LayoutInflater) LayoutInflater.from(mContext)).inflate(R.layout.aappfactory_album_groupemptytitle, null);
        }
        return view;
    }

    /**
     * Routes to the album adapter for types "6" and "16", otherwise reads the base class data.
     */
    @Override
    public String getGroup(int groupPosition) {
        if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getCatalog_type())) {
            switch (catalogItem.getCatalog_type()) {
                case "6": {
                    return liveAlbumNewsListAdaprer.getGroup(groupPosition);
                }
                case "16": {
                    return vodAlbumNewsListItemAdapter.getGroup(groupPosition);
                }
            }
        }
        return super.getGroup(groupPosition);
    }

    /**
     * The raw List cast drops the delegate's element type. The returned list is the live one,
     * which is why itemClicked can remove a row from it directly.
     */
    @Override
    public List<E> getChildren(int groupPosition) {
        if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getCatalog_type())) {
            switch (catalogItem.getCatalog_type()) {
                case "6": {
                    return (List<E>) (List) liveAlbumNewsListAdaprer.getChildren(groupPosition);
                }
                case "16": {
                    return (List<E>) (List) vodAlbumNewsListItemAdapter.getChildren(groupPosition);
                }
            }
        }
        return super.getChildren(groupPosition);
    }

    /**
     * The element is cast unchecked to E; callers test it with instanceof before using it.
     */
    @Override
    public E getChild(int groupPosition, int childPosition) {
        if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getCatalog_type())) {
            switch (catalogItem.getCatalog_type()) {
                case "6": {
                    return (E) liveAlbumNewsListAdaprer.getChild(groupPosition, childPosition);
                }
                case "16": {
                    return (E) vodAlbumNewsListItemAdapter.getChild(groupPosition, childPosition);
                }
            }
        }
        return super.getChild(groupPosition, childPosition);
    }

    /**
     * Inflates the layout picked by getChildViewResId only when there is no view to reuse. The
     * list recycles views by getChildType, so a reused view is expected to already carry the
     * matching layout.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        try {
            if (convertView == null) {
                convertView = ((LayoutInflater) LayoutInflater.from(mContext)).inflate(getChildViewResId(groupPosition, childPosition), null);
            }
            setChildViewData(groupPosition, childPosition, isLastChild, convertView);
        } catch (Exception e) {
            // A ClassCastException occurs when a reused view's tag holds a holder of another class
            // than the bind expects. A freshly inflated view has no tag, so the second bind
            // creates the right holder.
            if (e instanceof ClassCastException) {
                try {
                    convertView = ((LayoutInflater) LayoutInflater.from(mContext)).inflate(getChildViewResId(groupPosition, childPosition), null);
                    setChildViewData(groupPosition, childPosition, isLastChild, convertView);
                } catch (Exception e1) {
                    // A failure in the second attempt is ignored, and the new view is returned as
                    // far as it got bound.
                    e1.getMessage();
                }
            } else {
                // Any other error keeps the existing view, or an empty View when inflation itself
                // failed, so the method never returns null.
                if (convertView == null) {
                    convertView = new View(mContext);
                }
            }

        }

        return convertView;
    }

    /**
     * Runs its tests in the same order as getChildType and getChildViewResId, and each branch that
     * binds a row returns, so the generic binding at the end does not run a second time. Before
     * the tests it points both helper adapters at this group's children, so childPosition indexes
     * the same list in them.
     */
    public void setChildViewData(int groupPosition, int childPosition, boolean isLastChild, View convertView) {
        Object value = getChild(groupPosition, childPosition);
        newsListItemStyleAdaptor.catalogItem = catalogItem;
        newsListItemStyleAdaptor.setupStyle();
        List list = (List) getChildren(groupPosition);
        Utility.invokeMethod(bigImageNoSliceLineAdaptor, "setListContentData", new Object[]{list}, new Class[]{List.class});
        Utility.invokeMethod(newsListItemStyleAdaptor, "setListContentData", new Object[]{list}, new Class[]{List.class});
        // A null child binds nothing; only the helper adapters' content lists have been updated.
        if (value == null) {
            return;
        }
        if (catalogItem != null) {
            ArticleItem articleItem = value instanceof ArticleItem ? (ArticleItem) value : null;
            // Type 1001011 is tested first, so it wins over style 51 and the CMS style, matching
            // child type 7.
            if (articleItem != null && articleItem.getType() == 1001011) {
                newsListItemStyleAdaptor.setViewHolderData(convertView, childPosition, articleItem.getType());
                return;
            }
            // Style 51 applies only to articles that pass isNoFuckStyle; excluded types and
            // CatalogItem children skip this branch.
            if (catalogItem.getCatalogStyle() == 51 && isNoFuckStyle(articleItem)) {
                bigImageNoSliceLineAdaptor.setNewsTypeViewHolderData((ViewGroup) convertView, articleItem, childPosition);
                return;
            }
            // A row with a nonzero custom CMS style reuses the holder stored in the view's tag.
            // Any direct child of its root that is still a ViewStub sets needInflate before the
            // style is applied.
            if (value instanceof ArticleItem && articleItem != null && articleItem.getCmsCustomStyle() != null && articleItem.getCmsCustomStyle().getType() != 0) {
                CMSFieldStyleHolder fieldStyleHolder = (CMSFieldStyleHolder) convertView.getTag();
                if (fieldStyleHolder == null) {
                    fieldStyleHolder = new CMSFieldStyleHolder(convertView, null);
                    convertView.setTag(fieldStyleHolder);
                }
                if (fieldStyleHolder.getRootView() instanceof ViewGroup) {
                    ViewGroup fieldStyleRootView = (ViewGroup) fieldStyleHolder.getRootView();
                    for (int i = 0; i < fieldStyleRootView.getChildCount(); i++) {
                        if (fieldStyleRootView.getChildAt(i) instanceof ViewStub) {
                            fieldStyleHolder.needInflate = true;
                        }
                    }
                }
                fieldStyleHolder.setCMSFieldStyle(articleItem);//自定义CMS字段样式
                return;
            }
            // isNoFuckStyle is false for null, so a CatalogItem child (a VOD album's programme)
            // enters the switch by its own test and reaches the "16" case.
            if (!TextUtils.isEmpty(catalogItem.getCatalog_type()) && (value instanceof CatalogItem || isNoFuckStyle(articleItem))) {
                // The catalog type decides the binding; a case that ends in break goes on to the
                // "39" check and then to the generic article binding at the end.
                switch (catalogItem.getCatalog_type()) {
                    case "6": {


                        // For type "6", the style adapter's content is replaced with the live
                        // album's children for this group, which is the same list getChildren
                        // returns for this type.
                        Utility.invokeMethod(newsListItemStyleAdaptor, "setListContentData", new Object[]{liveAlbumNewsListAdaprer.getChildren(groupPosition)}, new Class[]{List.class});
                        // Style 1 shows a whole group as one grid row, since getChildrenCount
                        // returns 1 here. An empty group gets zero padding so its row takes no
                        // space; otherwise it gets the side margin plus dime_twenty at top and
                        // bottom.
                        if (catalogItem.getCatalogStyle() == 1) {
                            List<ArticleItem> gridList = (List<ArticleItem>) (List) getChildren(groupPosition);
                            // The grid holder is created once per view and stored as its tag;
                            // catalogItem is set on it only at creation, while setGridAdapter
                            // receives the current catalogItem on every bind.
                            RecyclerGridStyleHolder gridStyleHolder = (RecyclerGridStyleHolder) convertView.getTag();
                            if (gridStyleHolder == null) {
                                convertView.setTag(gridStyleHolder = new RecyclerGridStyleHolder(convertView));
                                gridStyleHolder.catalogItem = catalogItem;
                            }
                            gridStyleHolder.setGridAdapter(gridList, catalogItem);
                            if (gridList.size() == 0) {
                                convertView.setPadding(0, 0, 0, 0);
                            } else {
                                int padding = mContext.getResources().getDimensionPixelSize(R.dimen.appfactory_liststyle_marginlr);
                                int paddingt = mContext.getResources().getDimensionPixelSize(R.dimen.dime_twenty);
                                convertView.setPadding(padding, paddingt, padding, paddingt);
                            }
                            return;
                        } else if (catalogItem.getCatalogStyle() == 2) {
                            ArticleItem articleItem1 = (ArticleItem) value;
                            LiveNewsExtraStyle2LayoutHolder newsExtraStyle2LayoutHolder = (LiveNewsExtraStyle2LayoutHolder) convertView.getTag();
                            if (newsExtraStyle2LayoutHolder == null) {
                                convertView.setTag(newsExtraStyle2LayoutHolder = new LiveNewsExtraStyle2LayoutHolder(convertView));
                            }
                            newsExtraStyle2LayoutHolder.setExtraLiveStyleItemData(articleItem1);
                            return;
                        }
                        // Other type "6" styles get no special binding and reach the generic
                        // article binding at the end.
                        break;
                    }
                    case "16": {
                        // Only CatalogItem children are bound here. With style 51, a temporary
                        // ArticleItem carries the child's logo and its catname as title, so the
                        // big-image binder can show it. The bottom line is shown only on the last
                        // child: with 4 children, only childPosition 3 gets it.
                        if (value instanceof CatalogItem) {
                            CatalogItem c = (CatalogItem) value;
                            if (catalogItem.getCatalogStyle() == 51) {

                                ArticleItem item1 = new ArticleItem();
                                item1.setLogo(c.getLogo());
                                item1.setTitle(c.getCatname());
                                BigImageNoSliceLineHolder newHolder = (BigImageNoSliceLineHolder) convertView.getTag();
                                if (newHolder == null) {
                                    convertView.setTag(newHolder = new BigImageNoSliceLineHolder(convertView, null));
                                }
                                boolean isNeedShowBottomLineView = childPosition == getChildrenCount(groupPosition) - 1;
                                bigImageNoSliceLineAdaptor.setViewHolderData(newHolder, item1, isNeedShowBottomLineView, catalogItem);
                                return;
                            }
                            VodAlbumVideoNewsListHolder videoNewsListHolder;
                            VodAlbumAudioNewsListHolder audioNewsListHolder;
                            // The child's own style picks the holder: 10010 the video holder and
                            // 10011 the audio holder, each reused from the tag. Any other style
                            // binds nothing and leaves the view as it was inflated.
                            switch (c.getCatalogStyle()) {
                                case 10010: {
                                    if (convertView.getTag() == null) {
                                        videoNewsListHolder = new VodAlbumVideoNewsListHolder(convertView);
                                        convertView.setTag(videoNewsListHolder);
                                    } else {
                                        videoNewsListHolder = (VodAlbumVideoNewsListHolder) convertView.getTag();
                                    }
                                    videoNewsListHolder.setViewData(0, isLastChild, c);
                                    break;
                                }
                                case 10011: {
                                    if (convertView.getTag() == null) {
                                        audioNewsListHolder = new VodAlbumAudioNewsListHolder(convertView);
                                        convertView.setTag(audioNewsListHolder);
                                    } else {
                                        audioNewsListHolder = (VodAlbumAudioNewsListHolder) convertView.getTag();
                                    }
                                    audioNewsListHolder.setViewData(0, isLastChild, c);
                                    break;
                                }
                            }
                        }
                        break;
                    }
                    // For these types the style adapter binds the row from the content list set at
                    // the top of this method; getChildViewResId gives them different layouts.
                    case "7":
                    case "26": {
                        newsListItemStyleAdaptor.setViewItemData(childPosition, convertView);
                        return;
                    }
                    case "19": {
                        newsListItemStyleAdaptor.setViewItemData(childPosition, convertView);
                        return;
                    }
                    // The holder is chosen by whether the item has any video or image, matching
                    // the two layouts in getChildViewResId. A new holder is built on every bind
                    // and is not stored in the tag.
                    case "36": {//这里应该是爆料过来的数据
                        if (articleItem != null) {
                            if (articleItem.getExtendField() != null && articleItem.getExtendField() instanceof BaoNiaoListItem) {
                                BaoNiaoListItem baoNiaoListItem = (BaoNiaoListItem) articleItem.getExtendField();
                                BaoLiaoNavListAdapter.BaoNiaoItemUpdatable baoNiaoItemUpdatable = null;
                                if ((baoNiaoListItem.getVideo() != null && baoNiaoListItem.getVideo().size() > 0) || (baoNiaoListItem.getImage() != null && baoNiaoListItem.getImage().size() > 0)) {
                                    baoNiaoItemUpdatable = new BaoLiaoNavListImgVideoHolder(convertView);
                                } else {
                                    baoNiaoItemUpdatable = new BaoLiaoNavListPureTxtHolder(convertView);
                                }

                                baoNiaoItemUpdatable.updateData(baoNiaoListItem);
                                final View bnbt = ((BaoLiaoNavListPureTxtHolder) baoNiaoItemUpdatable).baoniaobiaoti;
                                final View moreView = ((BaoLiaoNavListPureTxtHolder) baoNiaoItemUpdatable).moreIcon;
                                // The row and title carry the item under recyclerItemTag; the more
                                // icon carries the item under recyclerItemData and a (group,
                                // child) Pair under recyclerItemTag. The click handlers read these
                                // tags when clicked, so on a recycled view they act on the latest
                                // bound row.
                                convertView.setTag(R.id.recyclerItemTag, baoNiaoListItem);
                                bnbt.setTag(R.id.recyclerItemTag, baoNiaoListItem);
                                moreView.setTag(R.id.recyclerItemData, baoNiaoListItem);
                                moreView.setTag(R.id.recyclerItemTag, Pair.create(groupPosition, childPosition));
                                // Listeners are attached only once per view; because they read
                                // tags instead of captured variables, reuse keeps them current.
                                if (!moreView.hasOnClickListeners()) {
                                    moreView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                // Records the tapped row's positions and item, then
                                                // opens the more menu with this adapter as the
                                                // listener; itemClicked uses the recorded values
                                                // once an option is picked. For example, a tap on
                                                // child 2 of group 0 stores 0 and 2.
                                                Pair<Integer, Integer> pair = (Pair<Integer, Integer>) v.getTag(R.id.recyclerItemTag);
                                                clickGroupPosition = pair.first;
                                                currentClickMorePosition = pair.second;
                                                blockItem = (BaoNiaoListItem) v.getTag(R.id.recyclerItemData);
                                                BaoLiaoItemMoreHandler.showMoreAction(v.getContext(), ComponentExpandNewsListAdaptorX.this);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });

                                }
                                if (!convertView.hasOnClickListeners()) {
                                    View.OnClickListener clickListener = new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                BaoNiaoListItem data = (BaoNiaoListItem) v.getTag(R.id.recyclerItemTag);
                                                // An item whose is_display is 0 only logs a warning.
                                                // Any other value opens the detail screen with id,
                                                // status and share URL, using the two-argument
                                                // startActivity with false when the context is a
                                                // FragmentActivityBase.
                                                if (data.getIs_display() == 0) {
                                                    Log.w("FUCK", "审核没过的  不能点");
                                                } else {
                                                    Intent intent = new Intent(v.getContext(), BaoLiaoDetailActivity.class);
                                                    intent.putExtra("id", data.getId());
                                                    intent.putExtra("status", data.getStatus());
                                                    intent.putExtra("url", data.getShareHtml());
                                                    if (v.getContext() instanceof FragmentActivityBase) {
                                                        ((FragmentActivityBase) v.getContext()).startActivity(intent, false);
                                                    } else {
                                                        v.getContext().startActivity(intent);
                                                    }

                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    };
                                    convertView.setOnClickListener(clickListener);
                                    bnbt.setOnClickListener(clickListener);
                                }
                                return;
                            }
                        }

                        break;
                    }
                }
            }
            // Type "39" has no case in the switch above, so it is handled here. Content type 2
            // uses the rich media holder and any other value uses the base holder, reused from the
            // tag when one is already set.
            if ("39".equals(catalogItem.getCatalog_type())) {
                if (value instanceof IPoliticsListItem) {
                    IPoliticsListItem item = (IPoliticsListItem) value;
                    int type = item.getContentType();
                    IPoliticsItemHolder holder = (IPoliticsItemHolder) convertView.getTag();
                    if (type == 2) {
                        if (holder == null) {
                            holder = new PoliticsListRichMediaHolder(convertView, false);
                            convertView.setTag(holder);
                        }
                    } else {
                        if (holder == null) {
                            holder = new PoliticsListItemHolderBase(convertView, false);
                            convertView.setTag(holder);
                        }
                    }
                    holder.updateData(item);
                    convertView.setTag(R.id.recyclerItemTag, item);
                    if (!convertView.hasOnClickListeners()) {
                        // Reads the item from the tag at click time and opens its detail screen
                        // with id and share URL, using the adapter's mContext.
                        convertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                IPoliticsListItem item = (IPoliticsListItem) v.getTag(R.id.recyclerItemTag);
                                PoliticsItemDetailActivity.startActivity(item.getId(), mContext, item.getShareUrl());
                            }
                        });

                    }
                }
            }
        }
        // Any article not bound by an earlier branch, including every child when catalogItem is
        // null and the excluded item types, is bound by the style adapter.
        ArticleItem item = value instanceof ArticleItem ? (ArticleItem) value : null;
        if (item != null) {
            newsListItemStyleAdaptor.setViewItemData(childPosition, convertView);
        }
    }

    /**
     * getChildType returns every value from 0 to 29, so a new type number above 29 requires
     * raising this count.
     */
    @Override
    public int getChildTypeCount() {
        return 30;
    }

    /**
     * Uses the base class id unchanged.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return super.getChildId(groupPosition, childPosition);
    }

    /**
     * Picks the child layout in the same order as getChildType, and each layout pairs with one
     * type number: the ad layout with 7, big image with 9, CMS field with 12, grid with 13, live
     * style 2 with 14, album audio with 15, album video with 16, recommend with 11, the two item
     * layouts with 22 and 23, and the two politics layouts with 24 and 25. The style adapter's
     * catalog and style are reset first because getLayoutResID is asked later.
     */
    public int getChildViewResId(int groupPosition, int childPosition) {
        Object value = getChild(groupPosition, childPosition);
        newsListItemStyleAdaptor.catalogItem = catalogItem;
        newsListItemStyleAdaptor.setupStyle();
        ArticleItem item = value instanceof ArticleItem ? (ArticleItem) value : null;
        // A null child gets the image-text layout, the same layout as child type 0.
        if (value == null) {
            return R.layout.aappfactory_itemliststyle_imgtxtcollection;
        }
        if (catalogItem != null) {
            ArticleItem articleItem = value instanceof ArticleItem ? (ArticleItem) value : null;
            if (articleItem != null && articleItem.getType() == 1001011) {
                return R.layout.aappfactory_itemliststyle_advitemstyle_collection;
            }
            if (catalogItem.getCatalogStyle() == 51 && isNoFuckStyle(articleItem)) {
                return R.layout.appfactoy_listitem_bigimage_nosliceline;
            }
            if (value instanceof ArticleItem && articleItem != null && articleItem.getCmsCustomStyle() != null && articleItem.getCmsCustomStyle().getType() != 0) {
                return R.layout.aappfactory_itemliststyle_cmsfieldstyle_collection;
            }
            if (!TextUtils.isEmpty(catalogItem.getCatalog_type()) && (value instanceof CatalogItem || isNoFuckStyle(articleItem))) {
                switch (catalogItem.getCatalog_type()) {
                    case "6": {
                        if (catalogItem.getCatalogStyle() == 1) {
                            return R.layout.aappfactory_livechannellist_header_recyclerview_grid;
                        } else if (catalogItem.getCatalogStyle() == 2) {
                            return R.layout.aappfactory_itemliststyle_extraliveliststyle2;
                        }
                        break;
                    }
                    case "16": {
                        // Only CatalogItem children get album layouts; with style 51 they share
                        // the big-image layout that setChildViewData fills from a temporary
                        // article.
                        CatalogItem exItem = value instanceof CatalogItem ? (CatalogItem) value : null;
                        if (exItem != null) {
                            if (catalogItem.getCatalogStyle() == 51) {
                                return R.layout.appfactoy_listitem_bigimage_nosliceline;
                            }
                            switch (exItem.getCatalogStyle()) {
                                case 10010: {
                                    return R.layout.aappfactory_itemliststyle_album_videostyle_collection;
                                }
                                case 10011: {
                                    return R.layout.aappfactory_itemliststyle_album_audiostyle_collection;
                                }
                            }
                        }
                        break;
                    }

                    // The style adapter picks the layout per article, while getChildType gives
                    // these types the fixed values 10 and 18.
                    case "7":
                    case "26": {
                        return newsListItemStyleAdaptor.getLayoutResID(articleItem);
                    }
                    case "19": {
                        return R.layout.aappfactory_adaptor_bigimg_recommendlist_style;
                    }
                    case "36": {
                        if (articleItem != null) {
                            if (articleItem.getExtendField() != null && articleItem.getExtendField() instanceof BaoNiaoListItem) {
                                BaoNiaoListItem baoNiaoListItem = (BaoNiaoListItem) articleItem.getExtendField();
                                if ((baoNiaoListItem.getVideo() != null && baoNiaoListItem.getVideo().size() > 0) || (baoNiaoListItem.getImage() != null && baoNiaoListItem.getImage().size() > 0)) {
                                    return R.layout.baoniao_navlist_videoimgitem;
                                } else {
                                    return R.layout.baoniao_navlist_purtextitem;
                                }
                            }
                        }
                        break;
                    }
                }
            }
            if ("39".equals(catalogItem.getCatalog_type())) {
                if (value instanceof IPoliticsListItem) {
                    IPoliticsListItem item1 = (IPoliticsListItem) value;
                    int type = item1.getContentType();
                    return type == 2 ? R.layout.politics_list_picitem : R.layout.politics_list_baseitem;
                }
            }
        }

        // A non-article child gets the image-text layout; an article is mapped by the style
        // adapter according to its own fields.
        return item == null ? R.layout.aappfactory_itemliststyle_imgtxtcollection : newsListItemStyleAdaptor.getLayoutResID(item);
    }

    /**
     * Excludes a fixed set of item types from the style-51 and catalog-type layouts. The same
     * check appears in getChildType, getChildViewResId and setChildViewData, so a type added here
     * changes all three together. Excluded types fall through to the per-item-type mapping at the
     * end of getChildType. It returns false for a null item; the CatalogItem children of VOD
     * albums enter the catalog-type switch by their own test beside this check.
     */
    boolean isNoFuckStyle(ArticleItem item1) {
        return item1 != null && item1.getType() != 999916 && item1.getType() != 999917 && item1.getType() != 999919 && item1.getType() != 999920
                && item1.getType() != 999910 && item1.getType() != 99999&&item1.getType()!=999921&&item1.getType()!=999922;
    }

    /**
     * Gives the view type the list uses for recycling. Each value has to match the layout
     * getChildViewResId picks for the same child; a mismatch hands a view with another layout and
     * holder to the bind, which getChildView catches as a ClassCastException. Example: catalog
     * type "7", style not 51, article type 1 without a custom CMS style passes isNoFuckStyle and
     * gets 10. The same catalog with an article of type 999916 fails isNoFuckStyle and gets 20
     * from the per-item switch below.
     */
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        Object value = getChild(groupPosition, childPosition);
        if (value == null) {
            return 0;
        }
        if (catalogItem != null) {
            ArticleItem articleItem = value instanceof ArticleItem ? (ArticleItem) value : null;
            if (articleItem != null && articleItem.getType() == 1001011) {
                return 7;
            }
            if (catalogItem.getCatalogStyle() == 51 && isNoFuckStyle(articleItem)) {
                return 9;
            }
            if (value instanceof ArticleItem && articleItem != null && articleItem.getCmsCustomStyle() != null && articleItem.getCmsCustomStyle().getType() != 0) {
                return 12;
            }
            if (!TextUtils.isEmpty(catalogItem.getCatalog_type()) && (value instanceof CatalogItem || isNoFuckStyle(articleItem))) {
                switch (catalogItem.getCatalog_type()) {
                    case "6": {
                        if (catalogItem.getCatalogStyle() == 1) {
                            return 13;
                        } else if (catalogItem.getCatalogStyle() == 2) {
                            return 14;
                        }
                        break;
                    }
                    case "16": {
                        CatalogItem exItem = value instanceof CatalogItem ? (CatalogItem) value : null;
                        if (exItem != null) {
                            if (catalogItem.getCatalogStyle() == 51) {
                                return 9;
                            }
                            switch (exItem.getCatalogStyle()) {
                                case 10010: {
                                    return 16;
                                }
                                case 10011: {
                                    return 15;
                                }
                            }
                        }
                        break;
                    }
                    case "7": {
                        return 10;
                    }
                    case "19": {
                        return 11;
                    }
                    case "26": {
                        return 18;
                    }
                    case "36": {
                        if (articleItem != null) {
                            if (articleItem.getExtendField() != null && articleItem.getExtendField() instanceof BaoNiaoListItem) {
                                BaoNiaoListItem baoNiaoListItem = (BaoNiaoListItem) articleItem.getExtendField();
                                if ((baoNiaoListItem.getVideo() != null && baoNiaoListItem.getVideo().size() > 0) || (baoNiaoListItem.getImage() != null && baoNiaoListItem.getImage().size() > 0)) {
                                    return 22;
                                } else {
                                    return 23;
                                }
                            }
                        }
                        break;
                    }
                }
            }
            if ("39".equals(catalogItem.getCatalog_type())) {
                if (value instanceof IPoliticsListItem) {
                    IPoliticsListItem item = (IPoliticsListItem) value;
                    return item.getContentType() == 2 ? 24 : 25;
                }
            }
        }

        // The per-item mapping lets some item types share a view type: 1, 19 and 20 all give 0, 5
        // and 9 give 5, and any unlisted type gives 0. Case 1001011 is reached here only when
        // catalogItem is null.
        ArticleItem item = value instanceof ArticleItem ? (ArticleItem) value : null;
        if (item == null) {
            return 0;
        } else {
            int type = item.getType();
            switch (type) {
                case 1: {
                    return 0;
                }
                case 2: {
                    return 1;
                }
                case 3: {
                    return 3;
                }
                case 4: {
                    return 2;
                }
                case 5:
                case 9: {

                    return 5;
                }
                case 8: {
                    return 4;
                }
                case 10: {
                    return 17;
                }
                case 11: {
                    return 6;
                }
                case 14: {
                    return 8;
                }
                case 19:
                case 20:
                    return 0;
                case 999916: {
                    return 20;
                }
                case 999917: {
                    return 21;
                }
                case 999919: {
                    return 19;
                }
                case 999910: {
                    return 26;
                }
                case 99999: {
                    return 27;
                }
                case 999921:{
                    return 28;
                }
                case 999922:{
                    return 29;
                }
                case 1001011:{
                    return 7;
                }
            }
        }
        return 0;
    }

    /**
     * Type "6" with style 1 reports one child per group, because one grid row shows the whole
     * group; a group holding 8 channels still counts 1.
     */
    @Override
    public int getChildrenCount(int groupPosition) {

        if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getCatalog_type())) {
            switch (catalogItem.getCatalog_type()) {
                case "6": {
                    if (catalogItem.getCatalogStyle() == 1) {
                        return 1;
                    }
                    return liveAlbumNewsListAdaprer.getChildrenCount(groupPosition);
                }
                case "16": {
                    return vodAlbumNewsListItemAdapter.getChildrenCount(groupPosition);
                }
            }
        }
        return super.getChildrenCount(groupPosition);
    }

    /**
     * Copies the flag into both album adapters so their header views follow it; no refresh is
     * started here.
     */
    public void setGroupOpend(boolean groupOpend) {
        this.groupOpend = groupOpend;
        liveAlbumNewsListAdaprer.groupOpend = groupOpend;
        vodAlbumNewsListItemAdapter.groupOpend = groupOpend;
    }

    /**
     * Dismissing the sheet does nothing; the recorded positions and blockItem stay as they are
     * until the next more click.
     */
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    /**
     * Forwards the button index, so index 0 blocks the user and index 1 opens the report dialog,
     * as from the bottom sheet.
     */
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        itemClicked(index);
    }

    /**
     * Acts on the row recorded by the last more click. Option 0 adds blockItem's id, as a string,
     * to the block list, removes the row from the live children list and refreshes. Option 1 opens
     * the report dialog with the item's uid, using the fragment manager of the host activity found
     * from mContext. Any other id is ignored.
     */
    @Override
    public void itemClicked(int id) {
        //屏蔽用户
        if (id == 0) {
            BaoLiaoBlockListUtils.addUserBlockItem(mContext, blockItem.getId() + "");
            //直接移除当前位置的数据
            getChildren(clickGroupPosition).remove(currentClickMorePosition);
            notifyDataSetChanged();

        } else if (id == 1) {//举报
            BaoLiaoItemMoreHandler.showReportDialog(mContext, blockItem.getUid(), ((FragmentActivity) ViewUtils.searchTintContextHostActivity(mContext)).getSupportFragmentManager());
        }
    }
}
