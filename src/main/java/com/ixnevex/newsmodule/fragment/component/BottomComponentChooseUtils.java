/*
 * Runs the expandable news list that sits under a component container. A catalog choice arrives by
 * local broadcast or through showCatalog, and its type selects one of three loaders, whose results
 * go into a ComponentExpandNewsListAdaptorX. updateData goes back to page 1 and sends the first
 * request; loadMore raises pageIndex and asks for the next page. Each success callback replaces
 * the rows when pageIndex is 1 and appends them otherwise, then puts back the response's
 * components and expands the groups that have rows. dispose destroys the loaders, unregisters the
 * receiver and sets isDisposed, and from then on the entry points and callbacks return early.
 */
package com.ixnevex.newsmodule.fragment.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.pelrelia.view.XSmartRefreshLayout;
import com.dralania.controller.IPoliticListController;
import com.dralania.controller.NavPListController;
import com.dralania.controller.PoliticsListListener;
import com.dralania.model.list.PoliticListListResult;
import com.ixnevex.model.baoliao.list.list.BaoNiaoListItem;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.AlbumListData;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.ArticleListData;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.utils.ViewUtils;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.video.vod.PlayClickListener;
import com.ixnevex.newsmodule.fragment.video.vod.VideoListPlayerUtil;
import com.ixnevex.newsmodule.utils.AlbumListDataInvoker;
import com.ixnevex.newsmodule.utils.BaoLiaoBlockListUtils;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.ixnevex.newsmodule.utils.NewsListDataInvoker;
import com.ixnevex.newsmodule.view.ComponentContainer;
import com.ixnevex.newsmodule.view.FooterWebView;
import com.ixnevex.newsmodule.view.TableComponentContainer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class BottomComponentChooseUtils extends BroadcastReceiver implements ExpandableListView.OnChildClickListener,PoliticsListListener {
    /**
     * The catalog last given to updateData or removeListDataAddWebView; loadMore and the news
     * callback read its type and id.
     */
    public CatalogItem catalogItem;
    Context context;
    NewsListDataInvoker newsListDataInvoker;
    AlbumListDataInvoker albumListDataInvoker;
    IPoliticListController politicListController;
    /**
     * Taken from the broadcast's "isHandTrigger" extra. When it is true and an adaptor already
     * exists, updateData keeps that adaptor instead of building a new one.
     */
    boolean isHandTrigger;
    /**
     * Set once by dispose. The public entry points and every callback check it before touching
     * views or the adaptor.
     */
    boolean isDisposed = false;
    /**
     * Set by loadMore and cleared at the end of each success callback or by releaseFailedLoad, so
     * only one load-more request runs at a time.
     */
    boolean isLoading;
    /**
     * 1-based page of the latest request. At 1 or below the callbacks replace the rows; above 1
     * they append.
     */
    int pageIndex = 1;
    /**
     * Page size sent with news and album requests; the politics request does not take it.
     */
    int perPage = 15;
    boolean isGroupMode = false;
    public FragmentActivity activity;
    public PlayClickListener playClickListener;
    /**
     * The broadcast action this object registers for in the constructor and checks again in
     * onReceive.
     */
    public final String CHOOSE_CPNAV;
    /**
     * Public and not assigned in this class. removeListDataAddWebView attaches the web footer only
     * when both this and activity are set.
     */
    public ExpandableListView mCatalogContentItemListView;
    public VideoListPlayerUtil mVideoListPlayerUtil;
    /**
     * Created lazily by removeListDataAddWebView and reused on later H5 catalogs; updateData
     * detaches it again.
     */
    FooterWebView footerWebView;
    XSmartRefreshLayout refreshLayout;
    public ComponentExpandNewsListAdaptorX newsListItemStyleAdaptor;
    ExpandableListView xRefreashListView;
    /**
     * Index of the last TableComponentContainer child of componentContainer, or -1 if there is
     * none. It is recomputed on each catalog switch.
     */
    int endTabIndex = -1;
    ComponentContainer componentContainer;

    /**
     * Registers with LocalBroadcastManager straight away, so dispose must run to unregister it. It
     * also becomes the child-click listener of the list.
     */
    public BottomComponentChooseUtils(XSmartRefreshLayout xRefreashLayout, Context context , ExpandableListView xRefreashListView,String CHOOSE_CPNAV,ComponentContainer componentContainer){
        this.CHOOSE_CPNAV = CHOOSE_CPNAV;
        this.refreshLayout = xRefreashLayout;
        this.context = context;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(this.CHOOSE_CPNAV);
        LocalBroadcastManager.getInstance(context).registerReceiver(this,
                intentFilter);

        this.xRefreashListView = xRefreashListView;
        this.componentContainer = componentContainer;
        xRefreashListView.setOnChildClickListener(this);

        //不能响应分组展开或者关闭
        xRefreashListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so the list never toggles a group by itself.
                // Groups open only through the expandGroup loops in the callbacks.
                return true;
            }
        });
    }

    public void updateData(CatalogItem catalogItem){
        if(isDisposed) return;
        this.catalogItem = catalogItem;
        // Catalog type "16" (isAlbum) uses the album loader and "39" (isPolitics) the politics
        // controller; every other type goes to the news loader.
        boolean isAlbum = catalogItem != null && "16".equals(catalogItem.getCatalog_type());
        boolean isPolitics = catalogItem != null && "39".equals(catalogItem.getCatalog_type());


        // The list is expected to carry one footer of its own, and the web view is the second. A
        // count above 1 means the web view is attached, so it is taken off and rows can show
        // again.
        if (footerWebView != null && mCatalogContentItemListView.getFooterViewsCount() > 1) {
            mCatalogContentItemListView.removeFooterView(footerWebView);
        }
        // A fresh, empty adaptor is built and set on the list unless one exists and the switch was
        // hand triggered. The old adaptor's groups and children are cleared first.
        if (newsListItemStyleAdaptor == null || !isHandTrigger) {

            if (newsListItemStyleAdaptor != null) {
                if (newsListItemStyleAdaptor.getBaseExpandableLisChilds() != null) {
                    newsListItemStyleAdaptor.getBaseExpandableLisChilds().clear();
                }
                if (newsListItemStyleAdaptor.getBaseExpandableListParents() != null) {
                    newsListItemStyleAdaptor.getBaseExpandableListParents().clear();
                }
            }

            newsListItemStyleAdaptor = new ComponentExpandNewsListAdaptorX(new ArrayList<CatalogItem>(),
                    new LinkedHashMap<String, List<Parcelable>>(), context, playClickListener);

            xRefreashListView.setAdapter(newsListItemStyleAdaptor);
        }
        // The catalog is handed to the adaptor only when its type is non-empty, so setCatalogItem
        // never sees an untyped catalog.
        if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getCatalog_type())) {
            newsListItemStyleAdaptor.catalogItem = catalogItem;
            newsListItemStyleAdaptor.setCatalogItem();
        }
        // Every catalog switch starts over from page 1, load-more open again. The callbacks read
        // pageIndex to choose between replacing and appending.
        pageIndex = 1;
        refreshLayout.resetNoMoreData();
        // Loaders of every kind are destroyed and dropped before the new request, so the only
        // loader held is the one this call creates.
        if (newsListDataInvoker != null) {
            newsListDataInvoker.destory();
            newsListDataInvoker = null;
        }

        if (albumListDataInvoker != null) {
            albumListDataInvoker.destory();
            albumListDataInvoker = null;
        }
        if (politicListController != null) {
            politicListController.destory();
        }
        politicListController = null;

        // The loop does not break, so the last match wins. For example, table containers at
        // children 1 and 3 give endTabIndex 3.
        endTabIndex = -1;
        for (int i = 0; i < componentContainer.getChildCount(); i++) {
            View view = componentContainer.getChildAt(i);
            if (view instanceof TableComponentContainer) {
                endTabIndex = i;
            }
        }
        if (isAlbum) {
            albumListDataInvoker = new AlbumListDataInvoker(new AlbumListCallBack());
            albumListDataInvoker.getArticleListById(catalogItem.getCatid(), pageIndex, perPage);
        } else if (isPolitics){
            if(politicListController == null){
                politicListController = new NavPListController();
            }
            // The politics request passes the catalog id as a string, page 1, this object as
            // listener, and empty strings for its other text arguments.
            politicListController.getPoliticList("", pageIndex, "", "", this,catalogItem.getCatid()+"","");
        } else {
            newsListDataInvoker = new NewsListDataInvoker(new NormalNewsListDataInvoke());
            newsListDataInvoker.getArticleListById(catalogItem.getCatid(), pageIndex, perPage);
        }
        componentContainer.stopWindows();
        componentContainer.stopUpSmallVideoUi();
    }

    /**
     * Used for H5 catalogs. It empties the list, cancels pending loads and shows a FooterWebView
     * instead. The politics controller is destroyed as well, so its callback cannot refill the
     * list.
     */
    public void removeListDataAddWebView(CatalogItem catalogItem) {
        if(isDisposed) return;
        this.catalogItem = catalogItem;
        if (newsListItemStyleAdaptor != null) {
            if (newsListItemStyleAdaptor.getBaseExpandableLisChilds() != null) {
                newsListItemStyleAdaptor.getBaseExpandableLisChilds().clear();
            }
            if (newsListItemStyleAdaptor.getBaseExpandableListParents() != null) {
                newsListItemStyleAdaptor.getBaseExpandableListParents().clear();
            }
        }
        if (newsListDataInvoker != null) {
            newsListDataInvoker.destory();
            newsListDataInvoker = null;
        }

        if (albumListDataInvoker != null) {
            albumListDataInvoker.destory();
            albumListDataInvoker = null;
        }
        if (politicListController != null) {
            politicListController.destory();
        }
        politicListController = null;

        // Inserted components are cleared here because no loader is left that could replace them.
        componentContainer.clearInsertComponent();

        endTabIndex = -1;
        for (int i = 0; i < componentContainer.getChildCount(); i++) {
            View view = componentContainer.getChildAt(i);
            if (view instanceof TableComponentContainer) {
                endTabIndex = i;
            }
        }


        componentContainer.stopWindows();
        componentContainer.stopUpSmallVideoUi();
        // Without mCatalogContentItemListView or activity, the method leaves the list empty and
        // shows no web view.
        if (mCatalogContentItemListView != null && activity != null) {

           refreshLayout.finishLoadMoreWithNoMoreData();
            if (footerWebView == null) {
                footerWebView = new FooterWebView(context);
            }
            footerWebView.setCatalogData(catalogItem, activity.getSupportFragmentManager());
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            footerWebView.mCatalogContentItemListView = mCatalogContentItemListView;
            footerWebView.setLayoutParams(lp);
            // The web view is added only when exactly one footer is present, which mirrors the
            // above-1 check in updateData. Repeated H5 switches therefore never attach it twice.
            if (mCatalogContentItemListView.getFooterViewsCount() == 1) {
                mCatalogContentItemListView.addFooterView(footerWebView);
            }
            if(newsListItemStyleAdaptor != null ) {
                newsListItemStyleAdaptor.notifyDataSetChanged();
            }
        }
    }

    /**
     * Shared failure handling: it releases the loading flag so that loadMore can try again.
     * pageIndex steps back, so the retry requests the failed page again.
     */
    private void releaseFailedLoad() {
        isLoading = false;
        // Only later pages step back. For example, if loadMore raised the page from 2 to 3 and
        // that request failed, pageIndex returns to 2 and the next loadMore asks for 3 again. A
        // failed first page stays at 1.
        if (pageIndex > 1) {
            pageIndex--;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /** Failures of the news and album requests go through releaseFailedLoad. */
    abstract class BaseCall<T> implements DataInvokeCallBack<T> {
        @Override
        public void fault(Object errorMsg) {
            if (!isDisposed) {
                releaseFailedLoad();
            }
        }
    }

    /**
     * Handles news pages. It first rewrites or filters items for some catalog types, then arranges
     * them either as two labelled groups or as one group under the key "key".
     */
    class NormalNewsListDataInvoke extends BaseCall<ArticleListData> {

        @Override
        public void success(ArticleListData resultData) {
            // Responses that arrive after dispose, or while no adaptor exists, are dropped.
            if(isDisposed || newsListItemStyleAdaptor == null) return;
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            if(catalogItem != null) {
                // For type "7", every item whose type is not 1001011 gets link-news turned off and
                // its type set to 1008611. onChildClick later passes that type to
                // NewsItemClickUtils.
                if("7".equals(catalogItem.getCatalog_type())) {
                    for (ArticleItem item : resultData.articleList) {
                        if(item.getType() != 1001011) {
                            item.setLinkNews(false);
                            item.setType(1008611);
                        }
                    }
                } else if ("36".equals(catalogItem.getCatalog_type())) {
                    // For type "36", each item's orginDataObject text is parsed as a
                    // BaoNiaoListItem. Items whose id is in the user's blocked set are removed
                    // through the iterator, and the rest carry the parsed object as their extend
                    // field. If parsing throws, the exception is printed and the item stays in the
                    // list without that field, even when it is blocked.
                    Set<String> blockList = BaoLiaoBlockListUtils.getUserBlockedList(context);
                    for (Iterator<ArticleItem> iterator = resultData.articleList.iterator(); iterator.hasNext();) {
                        ArticleItem item = iterator.next();
                        try {
                            BaoNiaoListItem baoNiaoListItem = JSON.parseObject(item.orginDataObject + "",
                                    BaoNiaoListItem.class);
                            if(!blockList.contains(item.getId() + "")) {
                                item.setExtendField(baoNiaoListItem);
                            } else {
                                iterator.remove();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            newsListItemStyleAdaptor.setGroupOpend(resultData.isOpenedGroup());
            if (pageIndex <= 1) {
                newsListItemStyleAdaptor.clear();
            }

            // Type "6" puts articles under the livealbum_video label and audio under
            // livealbum_audio, and always closes load-more after this response.
            if (catalogItem != null && ("6".equals(catalogItem.getCatalog_type()))) {
                newsListItemStyleAdaptor.getBaseExpandableLisChilds().clear();
                String tagStr = context.getResources().getString(R.string.livealbum_video);
                newsListItemStyleAdaptor.getBaseExpandableListParents().add(tagStr);

                if (newsListItemStyleAdaptor.getBaseExpandableLisChilds().containsKey(tagStr) && pageIndex != 1) {
                    List<Parcelable> currentList = (List) newsListItemStyleAdaptor.getBaseExpandableLisChilds().get(tagStr);
                    currentList.addAll(resultData.articleList);
                } else {
                    newsListItemStyleAdaptor.getBaseExpandableLisChilds().put(tagStr, resultData.articleList);
                }

                tagStr = context.getResources().getString(R.string.livealbum_audio);
                newsListItemStyleAdaptor.getBaseExpandableListParents().add(tagStr);
                if (newsListItemStyleAdaptor.getBaseExpandableLisChilds().containsKey(tagStr) && pageIndex != 1) {
                    List<Parcelable> currentList = (List) newsListItemStyleAdaptor.getBaseExpandableLisChilds().get(tagStr);
                    currentList.addAll(resultData.audioList);
                } else {
                    newsListItemStyleAdaptor.getBaseExpandableLisChilds().put(tagStr, resultData.audioList);
                }
                refreshLayout.finishLoadMoreWithNoMoreData();
                newsListItemStyleAdaptor.setGroupOpend(resultData.isOpenedGroup());
            } else {
                // Every other type uses one group with the fixed key "key". resultData.more
                // decides whether load-more stays open.
                newsListItemStyleAdaptor.getBaseExpandableListParents().clear();
                String key = "key";
                newsListItemStyleAdaptor.getBaseExpandableListParents().add(key);
                if(resultData.more) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                // Page 1 replaces the "key" rows. Later pages append to the existing list, or put
                // theirs if the key is missing. For example, page 1 with 15 items followed by page
                // 2 with 15 gives 30 rows.
                if (pageIndex <= 1) {
                    newsListItemStyleAdaptor.getBaseExpandableLisChilds().clear();
                    newsListItemStyleAdaptor.getBaseExpandableLisChilds().put(key, resultData.articleList);
                } else {
                    List<ArticleItem> list = (List) newsListItemStyleAdaptor.getBaseExpandableLisChilds().get(key);
                    if (list == null) {
                        newsListItemStyleAdaptor.getBaseExpandableLisChilds().put(key, resultData.articleList);
                    } else {
                        list.addAll(resultData.articleList);
                    }
                }

            }
            // The components of each response replace the ones inserted before, so after page 2
            // the container shows only page 2's components.
            componentContainer.clearInsertComponent();
            componentContainer.insertComponent(resultData.componentItems);
            newsListItemStyleAdaptor.notifyDataSetChanged();
            // Expansion runs after notifyDataSetChanged so the group counts match the new data.
            // Empty groups stay closed.
            for(int i = 0;i<newsListItemStyleAdaptor.getGroupCount();i++) {
                if(newsListItemStyleAdaptor.getChildrenCount(i) > 0)
                    xRefreashListView.expandGroup(i);
            }

            // Cleared last, so loadMore cannot start another page while this one is still being
            // applied.
            isLoading = false;
        }
    }

    /**
     * Handles album pages. For type "16" it clears the children and lays out two groups, the video
     * list under vodalbum_video and the audio list under vodalbum_audio, then closes load-more. A
     * second album page therefore replaces the rows instead of adding to them.
     */
    class AlbumListCallBack extends BaseCall<AlbumListData> {

        @Override
        public void success(AlbumListData resultData) {
            if(isDisposed || newsListItemStyleAdaptor == null) return;
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            if (pageIndex <= 1) {
                newsListItemStyleAdaptor.clear();
            }
            if (catalogItem != null && "16".equals(catalogItem.getCatalog_type())) {
                newsListItemStyleAdaptor.getBaseExpandableLisChilds().clear();

                String tagStr = context.getResources().getString(R.string.vodalbum_video);
                newsListItemStyleAdaptor.getBaseExpandableListParents().add(tagStr);
                newsListItemStyleAdaptor.getBaseExpandableLisChilds().put(tagStr, resultData.videoList);

                tagStr = context.getResources().getString(R.string.vodalbum_audio);
                newsListItemStyleAdaptor.getBaseExpandableListParents().add(tagStr);
                newsListItemStyleAdaptor.getBaseExpandableLisChilds().put(tagStr, resultData.audioList);
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            newsListItemStyleAdaptor.setGroupOpend(resultData.isOpenedGroup());

            componentContainer.clearInsertComponent();
            componentContainer.insertComponent(resultData.componentItems);
            newsListItemStyleAdaptor.notifyDataSetChanged();
            for(int i = 0;i<newsListItemStyleAdaptor.getGroupCount();i++) {
                if(newsListItemStyleAdaptor.getChildrenCount(i) > 0)
                    xRefreashListView.expandGroup(i);
            }
            isLoading = false;
        }
    }

    /**
     * Calling it twice does nothing. Dropping the adaptor makes the remaining callbacks return
     * through their null check, and clearing context ends this object's use of the Context it was
     * given.
     */
    public void dispose() {
        if(isDisposed) return;
        if(politicListController != null) {
            politicListController.destory();
        }
        isDisposed = true;
        if (newsListDataInvoker != null) {
            newsListDataInvoker.destory();
        }
        if (albumListDataInvoker != null) {
            albumListDataInvoker.destory();
        }
        albumListDataInvoker = null;
        newsListDataInvoker = null;
        newsListItemStyleAdaptor = null;
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        context = null;
    }

    /**
     * Stops any video playback first, then opens the item. An ArticleItem opens by its type and a
     * CatalogItem by its catalog style, and any other Parcelable is ignored. Returning false
     * reports the click as not handled.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if(newsListItemStyleAdaptor != null && !isDisposed) {
            if (mVideoListPlayerUtil != null) {
                mVideoListPlayerUtil.stopPlay();
            }
            Parcelable item = newsListItemStyleAdaptor.getChild(groupPosition, childPosition);
            if (item != null) {
                if (item instanceof ArticleItem) {
                    NewsItemClickUtils.OpenItemNewsHandle(context,
                            ((ArticleItem) item).getType(), item,catalogItem);
                } else if (item instanceof CatalogItem) {
                    NewsItemClickUtils.OpenItemNewsHandle(context,
                            ((CatalogItem) item).getCatalogStyle(), item,catalogItem);
                }
            }
        }
        return false;
    }
    /**
     * Releases the failed load like the news and album failures, then shows the message in a
     * snackbar on the refresh layout's parent.
     */
    @Override
    public void getPoliticListError(@NotNull String errorMsg) {
        if(isDisposed || newsListItemStyleAdaptor == null) return;
        releaseFailedLoad();
        ViewUtils.showSnackBar((View) refreshLayout.getParent(),""+errorMsg);
    }


    /**
     * Handles politics pages. They go into the single "key" group, and setGroupOpend is always
     * false here.
     */
    @Override
    public void getPoliticListResult(@NotNull PoliticListListResult result) {
        if(isDisposed || newsListItemStyleAdaptor == null) return;
        refreshLayout.finishRefresh();
        if (pageIndex <= 1) {
            newsListItemStyleAdaptor.clear();
        }
        newsListItemStyleAdaptor.setGroupOpend(false);
        newsListItemStyleAdaptor.getBaseExpandableListParents().clear();
        String key = "key";
        newsListItemStyleAdaptor.getBaseExpandableListParents().add(key);
        // Load-more stays open while the current page differs from the last page. For example,
        // page 2 of 5 keeps it open, and page 5 of 5 closes it.
        if(result.getData().getPaging().getLastPage() != result.getData().getPaging().getCurrentPage()) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        // On page 1 the rows are put only when both the data and its meta list are present;
        // otherwise the group has no children and is not expanded.
        if (pageIndex <= 1) {
            newsListItemStyleAdaptor.getBaseExpandableLisChilds().clear();
            if(result.getData() != null && result.getData().getMeta() != null)
            newsListItemStyleAdaptor.getBaseExpandableLisChilds().put(key, result.getData().getMeta());
        } else {
            List<Parcelable> list = (List) newsListItemStyleAdaptor.getBaseExpandableLisChilds().get(key);
            if (list == null) {
                if(result.getData() != null && result.getData().getMeta() != null)
                newsListItemStyleAdaptor.getBaseExpandableLisChilds().put(key, result.getData().getMeta());
            } else {
                list.addAll(result.getData().getMeta());
            }
        }
        componentContainer.clearInsertComponent();
        // A failure while inserting components is caught and printed, so the list below still
        // updates and isLoading is still cleared.
        try {
            componentContainer.insertComponent((ArrayList)result.getData().getComponents());
        } catch (Exception e){e.printStackTrace();}
        newsListItemStyleAdaptor.notifyDataSetChanged();
        for(int i = 0;i<newsListItemStyleAdaptor.getGroupCount();i++) {
            if(newsListItemStyleAdaptor.getChildrenCount(i) > 0)
                xRefreashListView.expandGroup(i);
        }
        isLoading = false;
    }

    /**
     * Ignored while a page is loading. pageIndex is raised before the request so that the callback
     * sees a value above 1 and appends.
     */
    public void loadMore() {
        if(isDisposed || isLoading) return;
        isLoading = true;
        pageIndex++;
        // With no catalog there is nothing to request, so load-more is marked finished with no
        // more data.
        if(catalogItem == null) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            boolean isAlbum = catalogItem != null && "16".equals(catalogItem.getCatalog_type());
            boolean isPolitics = catalogItem != null && "39".equals(catalogItem.getCatalog_type());

             // News and album pages each get a new loader object, while the politics controller is
             // created once and reused.
             if (isAlbum) {
                albumListDataInvoker = new AlbumListDataInvoker(new AlbumListCallBack());
                albumListDataInvoker.getArticleListById(catalogItem.getCatid(), pageIndex, perPage);
            }
             else if (isPolitics){
                if(politicListController == null){
                    politicListController = new NavPListController();
                }
                politicListController.getPoliticList("", pageIndex, "", "", this,catalogItem.getCatid()+"","");
            }
            else {
                newsListDataInvoker = new NewsListDataInvoker(new NormalNewsListDataInvoke());
                newsListDataInvoker.getArticleListById(catalogItem.getCatid(), pageIndex, perPage);
            }
        }


    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (CHOOSE_CPNAV.equals(intent.getAction())) {
            // isHandTrigger is stored before showCatalog runs so that updateData sees it. It is
            // updated even when the intent has no usable catalog and nothing else happens.
            isHandTrigger = intent.getBooleanExtra("isHandTrigger", false);
            CatalogItem data = (CatalogItem) intent.getParcelableExtra("data");
            if (data != null && !TextUtils.isEmpty(data.getCatid())) {
                showCatalog(data);
            }
        }
    }

    /** Shows a chosen tab's catalog: an H5 catalog its web page, any other its list. */
    public void showCatalog(CatalogItem data) {
        if("9".equals(data.getCatalog_type())) {//9是H5类型
            removeListDataAddWebView(data);
        } else {
            updateData(data);
        }
    }

}
