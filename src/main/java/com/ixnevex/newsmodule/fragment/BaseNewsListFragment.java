/*
 * Shows one catalog's article list in a ListView inside a pull-to-refresh layout, fetching pages
 * through NewsListDataInvoker and feeding results back through an inner callback class that
 * subclasses can replace. Refresh starts at page 1: cached data fills an empty list at once, then
 * the network page replaces it, and load-more appends further pages. The shared fields isLoading
 * and pageNum gate and track these requests across the refresh, load-more and callback code.
 * Header views (location chooser, special-effect header, component container) sit above the items.
 * The fragment also pauses and stops inline and component video players as it is hidden, paused or
 * switched, and toggles between the top and a saved scroll position.
 */
package com.ixnevex.newsmodule.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrelia.fbnavsk.SecondFloorHandlerKt;
import com.pelrelia.fbnavsk.SecondNav;
import com.pelrelia.nav2.fragment.HqySBFragment;
import com.pelrelia.view.XSmartRefreshLayout;
import com.outsource.factory.IOutsourceFactory;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixnevex.appfactory.cache.AppConfig;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.XRefreashListView;
import com.ixnevex.cloud.ijkplayersdk.video.MultiUtils;
import com.ixnevex.cloud.ijkplayersdk.video.MultiVideoMannager;
import com.ixnevex.model.adaptor.BaseAdaptor;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.interfaces.InterfaceLayout;
import com.ixnevex.model.interfaces.LBSNavigate;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.ArticleListData;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.view.floatwin.FloatButtonGroup;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.NewsListItemBaseAdaptor;
import com.ixnevex.newsmodule.adaptor.NewsListItemStyleAdaptor;
import com.ixnevex.newsmodule.adaptor.bigimg_nosliceline.BigImageNoSliceLineAdaptor;
import com.ixnevex.newsmodule.fragment.newslist.ListDividerLayerUtilKt;
import com.ixnevex.newsmodule.fragment.video.vod.PlayClickListener;
import com.ixnevex.newsmodule.fragment.video.vod.VideoListPlayerUtil;
import com.ixnevex.newsmodule.utils.CacheDataKt;
import com.ixnevex.newsmodule.utils.LBSChooseListener;
import com.ixnevex.newsmodule.utils.LBSRefreshLocation;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.ixnevex.newsmodule.utils.NewsListDataInvoker;
import com.ixnevex.newsmodule.utils.TabLayoutColorKt;
import com.ixnevex.newsmodule.view.ComponentContainer;
import com.ixnevex.newsmodule.view.LocationChooseHeader;
import com.ixnevex.reslib.enums.Nav2ParserKt;
import com.ixnevex.reslib.enums.Navigate;
import com.ixnevex.reslib.enums.ToolBarActionF5OrTop;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import java.lang.reflect.Constructor;

public class BaseNewsListFragment extends HqySBFragment implements ToolBarActionF5OrTop, IOutsourceFactory, InterfaceLayout, XRefreashListView.IXListViewListener, AdapterView.OnItemClickListener, LBSNavigate, OnRefreshLoadMoreListener, PlayClickListener {
    protected CatalogItem catalogItem;
    protected String catalogID;
    /**
     * Not read anywhere in the code shown.
     */
    protected final String SaveAdaptor = "SaveAdaptor";
    protected XSmartRefreshLayout mXSmartRefreshLayout;
    public ListView mCatalogContentItemListView;
    protected BaseAdaptor adaptor;
    protected boolean haveBanner;
    protected TextView emptyTipsText;
    /**
     * 1-based page of the next or in-flight request; reset to 1 by refresh, raised by load-more
     * and lowered again by fault().
     */
    protected int pageNum = 1;
    protected int pageSize = 15;
    /**
     * Built in onCreate from dataCallback, so it is only as usable as the callback created just
     * before it.
     */
    protected NewsListDataInvoker dataInvoker;
    protected LinearLayout headerViewContainer;
    protected ComponentContainer componetContainer;
    protected BaseDataInvokeCallBack dataCallback;
    /**
     * Guards refresh and load-more so only one request is in flight; set when a request starts and
     * cleared by success() or fault().
     */
    protected boolean isLoading = false;
    /**
     * Reset to false by initView so the first onResume after a new view triggers one refresh.
     */
    protected boolean attached = false;
    /**
     * Saved by setScrollParams and restored by handleScroller to jump back after a trip to the
     * top.
     */
    protected int lastSelectedPosition;
    protected int lastSelectedPositionOffset = 0;

    /**
     * Stays -1 until the first pre-draw pass finds the list content taller than the list itself.
     */
    private int visibleItemCount = -1;
    private int firstPageLastItemOffset = 0;
    private VideoListPlayerUtil mVideoListPlayerUtil;

    /**
     * Maps a list position to the height last seen for it in onScroll; getListViewScrollY sums
     * these to estimate scroll distance.
     */
    private SparseIntArray sparseArrayListViewItemHeight = new SparseIntArray();
    protected View sohuHeaderView;

    /**
     * Subclasses override this to plug in their own callback type; it must be a public inner class
     * of this fragment whose first public constructor takes only the enclosing fragment.
     */
    protected Class<? extends BaseDataInvokeCallBack<? extends BaseMessageReciver>> getDataInvokeCallBackClass() {
        return BaseNewsDataInvokeCallBack.class;
    }

    /**
     * Builds dataCallback by reflection from getDataInvokeCallBackClass(); if construction throws,
     * the trace is printed and dataCallback stays null.
     */
    private void initCallBackInstance() {
        Class<?> classRef = getDataInvokeCallBackClass();
        try {
            // inner class constructor takes the enclosing fragment as its only argument
            Constructor<?>[] constructors = classRef.getConstructors();
            Constructor c = constructors[0];
            dataCallback = (BaseDataInvokeCallBack) c.newInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after initCallBackInstance, since the invoker captures dataCallback when it is
     * built.
     */
    protected void initDataInvoker() {
        dataInvoker = new NewsListDataInvoker(dataCallback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header container is created once per fragment and survives view recreation; the
        // component container is its first child.
        headerViewContainer = new LinearLayout(getActivity());
        headerViewContainer.setOrientation(LinearLayout.VERTICAL);
        componetContainer = new ComponentContainer(getActivity());
        componetContainer.componentListItemStyleAdaptor.catalogItem = catalogItem;
        headerViewContainer.addView(componetContainer);
        // The callback is created before the data invoker because the invoker takes it as its
        // constructor argument.
        initCallBackInstance();
        initDataInvoker();
    }

    @Override
    public void initView() {
        // Loading state and paging restart with each new view, so a rebuilt view loads page 1
        // again on the next onResume.
        attached = false;
        isLoading = false;
        pageNum = 1;
        loadingView = findViewById(R.id.mLoadingView);
        initStateView();
        mXSmartRefreshLayout = mRootView.findViewById(R.id.mXSmartRefreshLayout);
        mCatalogContentItemListView = (ListView) Utility.findViewById(mRootView, R.id.mCatalogContentItemListView);

        // Runs once, before the first frame that has laid out children, to measure how much of the
        // last item shows on the first screen.
        mCatalogContentItemListView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // 获取第一个可见的item的位置。
                int firstPosition = mCatalogContentItemListView.getFirstVisiblePosition();
                // Kept fixed while firstPosition advances, so firstPosition - firstVisiblePosition
                // stays a child index starting at 0.
                int firstVisiblePosition = firstPosition;
                // getChildAt() takes an index among attached children, while
                // getFirstVisiblePosition() is an adapter position, so positions are turned into
                // child indexes by subtracting the first visible position.
                View view = mCatalogContentItemListView.getChildAt(firstPosition - firstVisiblePosition);
                // Skips children with zero height or GONE, stopping once the index runs past the
                // attached children.
                while (view != null && (view.getHeight() == 0 || view.getVisibility() == View.GONE)) {
                    /**
                     * 实际屏幕上显示的第一个高度不为0或者没被隐藏的item
                     */
                    firstPosition++;
                    view = mCatalogContentItemListView.getChildAt(firstPosition - firstVisiblePosition);
                    if (firstPosition - firstVisiblePosition >= mCatalogContentItemListView.getChildCount()) {
                        break;
                    }
                }

                int top = mCatalogContentItemListView.getChildAt(0).getTop();
                // 获取最后一个可见的item
                int bottom = mCatalogContentItemListView.getChildAt(mCatalogContentItemListView.getChildCount() - 1).getBottom();
                //计算总的高度。
                int total = bottom - top;
                // An adapter position, turned back into a child index below by subtracting
                // firstVisiblePosition.
                visibleItemCount = mCatalogContentItemListView.getLastVisiblePosition();
                int listViewHeight = mCatalogContentItemListView.getHeight();
                // Only when content overflows the list is the visible part of the last item
                // computed; otherwise the earlier values are kept.
                if (total > listViewHeight) {
                    // 计算出来是要滚动的距离多一点，需要再次计算出最后一个item需要显示出多少高度。
                    View lastView = mCatalogContentItemListView.getChildAt(visibleItemCount - firstVisiblePosition);
                    if (lastView != null) {
                        // Steps back from the last visible position past zero-height or GONE
                        // children to the last item that really shows.
                        while (visibleItemCount >= 0 && (lastView.getHeight() == 0 || lastView.getVisibility() == View.GONE)) {
                            visibleItemCount--;
                            lastView = mCatalogContentItemListView.getChildAt(visibleItemCount - firstVisiblePosition);
                        }
                        //这个表示第一页最后一个item显示出来的高度
                        firstPageLastItemOffset = lastView.getHeight() - (lastView.getBottom() - listViewHeight);
                    }
                    Log.d(TAG, this + "  onPreDraw visibleItemCount :  " + visibleItemCount + " firstPageLastItemOffset : " + firstPageLastItemOffset + "  listViewHeight: " + listViewHeight + " lastView.getTop() :: " + lastView.getTop() + "  lastViewHeight :: " + lastView.getHeight() + " getSelectedItemPosition: " + mCatalogContentItemListView.getSelectedItemPosition() + " totalHeight : " + total);
                }
                //使用完后移除该监听
                mCatalogContentItemListView.getViewTreeObserver().removeOnPreDrawListener(this);
                // Returning false cancels this frame so it is drawn again; the listener is already
                // removed, so the next pass draws normally.
                return false;
            }
        });
        mCatalogContentItemListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // When scrolling stops, records which side of the one-screen mark the list rests
                // on: flag 2 beyond one list height, flag 1 within it, each set only if not
                // already set.
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (scrollOverFirstPage() && !hasScrollerFlag(2)) {
                        setScrollerFlag(2);
                    } else if (!scrollOverFirstPage() && !hasScrollerFlag(1)) {
                        setScrollerFlag(1);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleCount, int totalItemCount) {
                // Records the height of the child at index firstVisibleItem under that key, so
                // getListViewScrollY can later add up skipped rows.
                View firstVisibleView = mCatalogContentItemListView.getChildAt(firstVisibleItem);
                if (firstVisibleView != null) {
                    sparseArrayListViewItemHeight.put(firstVisibleItem, firstVisibleView.getHeight());
                }
            }
        });
        // An adapter set earlier through setAdaptor is kept; otherwise the default style adapter
        // is used.
        if (adaptor == null) {
            adaptor = new NewsListItemStyleAdaptor(getActivity(), this);
        }
        // Fresh fragment arguments win and are also stored as the saved arguments; saved state
        // from onSaveInstanceState is the fallback.
        if (getFragmentArguments() != null) {
            saveInstanceArguments = getFragmentArguments();
            catalogID = saveInstanceArguments.getString("id");
            catalogItem = saveInstanceArguments.getParcelable("catalog");
        } else if (saveInstanceArguments != null) {
            catalogID = saveInstanceArguments.getString("id");
            catalogItem = saveInstanceArguments.getParcelable("catalog");
        }
        setNid(catalogID);
        // This catalog style replaces any adapter chosen above with the big-image adapter.
        if (catalogItem != null && catalogItem.getCatalogStyle() == 51) {
            adaptor = new BigImageNoSliceLineAdaptor(getActivity(), catalogItem, this);
        }
        // Headers appear in the order added: location chooser, special-effect header, then the
        // component container; onItemClick depends on the total header count.
        addLBSChosoeHeader();
        if (getNavigate() != null && getNavigate().getSpecial_effect() == 1) {
            //所有搜狐版
            sohuHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.sohu_top_sign, null, false);
            mCatalogContentItemListView.addHeaderView(sohuHeaderView);
        }
        mCatalogContentItemListView.addHeaderView(headerViewContainer);
        // The catalog is handed to the adapter through a cast to the base adapter type; a failing
        // cast is caught and logged.
        if (adaptor instanceof NewsListItemStyleAdaptor) {
            try {
                ((NewsListItemBaseAdaptor) adaptor).catalogItem = catalogItem;
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "" + e.getMessage());
            }
        }
        mCatalogContentItemListView.setFooterDividersEnabled(false);
        // Headers are all added before setAdapter, which older ListView versions require.
        mCatalogContentItemListView.setAdapter(adaptor);
        mXSmartRefreshLayout.setEnableLoadMore(true);
        mXSmartRefreshLayout.setEnableRefresh(true);
        mXSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        mCatalogContentItemListView.setOnItemClickListener(this);
        // The state view's image retries loading, but a tap while the state is already "loading"
        // is ignored so requests are not stacked.
        loadingImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!currentState.equals("loading")) {
                    showStateView("loading", false);
                    onRefresh();
                }
            }
        });
        // The component container is given the list and root view so its players can follow
        // scrolling.
        componetContainer.setmListView(mCatalogContentItemListView);
        componetContainer.setRootView(mRootView);
    }


    /**
     * Example: with a list 1000 px tall, an estimated scroll of 1200 px returns true and 900 px
     * returns false.
     */
    private boolean scrollOverFirstPage() {
        int y = getListViewScrollY();
        int offset = mCatalogContentItemListView.getHeight();
        if (y > offset) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Adds the recorded heights of every position above the first visible one, then how far the
     * first child is pushed above the top. Example: heights 200 and 300 for positions 0 and 1,
     * first visible position 2 and child top -50 give 550. Positions never recorded count as 0.
     */
    private int getListViewScrollY() {
        int fistVisibleItemNumber = mCatalogContentItemListView.getFirstVisiblePosition();
        int scrollY = 0;
        for (int i = 0; i < fistVisibleItemNumber; i++) {
            scrollY += sparseArrayListViewItemHeight.get(i, 0);
        }
        View view = mCatalogContentItemListView.getChildAt(0);
        if (view != null) {
            scrollY += (-view.getTop());
        }
        return scrollY;
    }

    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCatalogContentItemListView.setVerticalScrollBarEnabled(false);
        mCatalogContentItemListView.setHeaderDividersEnabled(false);
        mCatalogContentItemListView.setFooterDividersEnabled(false);
        // Dividers are one dimen1 tall for every catalog; the timeline style below later replaces
        // the divider drawable.
        mCatalogContentItemListView.setDividerHeight(view.getContext().getResources().getDimensionPixelOffset(R.dimen.dimen1));
        SecondFloorHandlerKt.initFStyle(this, mXSmartRefreshLayout, sohuHeaderView);
        // Defaults the timeline tag to false so adapters never see a stale true from a reused
        // view.
        mCatalogContentItemListView.setTag(R.id.isFromTimeLineNav, false);
        // catalogItem must be non-null here, since it is dereferenced with no check.
        if (catalogItem.getCatalogStyle() != 51) {
            // Timeline-styled catalogs get a tinted divider only when the navigation defines a
            // selected font color.
            if ("42".equals(catalogItem.getCatalog_type())) {
                //分割线的颜色，默认跟随tab的颜色
                Navigate navigate = getNavigate();
                if (navigate != null && navigate.getFont_selected() != null) {
                    mCatalogContentItemListView.setTag(R.id.timeLineColor, Nav2ParserKt.parseSelectedTxtColor(getNavigate(), view.getContext()));
                    mCatalogContentItemListView.setTag(R.id.isFromTimeLineNav, true);
                    // The divider drawable needs the list's measured width, so it is built in the
                    // first pre-draw after layout; the listener removes itself and lets the frame
                    // draw.
                    mCatalogContentItemListView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            mCatalogContentItemListView.getViewTreeObserver().removeOnPreDrawListener(this);
                            // Content width is the measured width minus start and end padding, so
                            // the divider spans exactly the item area.
                            int width = mCatalogContentItemListView.getMeasuredWidth() - mCatalogContentItemListView.getPaddingStart() - mCatalogContentItemListView.getPaddingEnd();
                            mCatalogContentItemListView.setDivider(ListDividerLayerUtilKt.generateDividerDrawable(view.getContext(), width, TabLayoutColorKt.getTabLayoutStateColor(view.getContext(), getNavigate().getSecond_navigate()).second));
                            mCatalogContentItemListView.setDividerHeight(view.getContext().getResources().getDimensionPixelOffset(R.dimen.dimen1));
                            return true;
                        }
                    });
                }
            }
        }
    }

    @org.jetbrains.annotations.Nullable
    @Override
    public Navigate getNavigate() {
        if (catalogItem != null && catalogItem.getNavigate() != null) {
            return catalogItem.getNavigate();
        }
        return super.getNavigate();
    }

    /**
     * Adds the location chooser header only for catalogs with an LBS item, at a fixed visible
     * height taken from a dimension resource.
     */
    protected void addLBSChosoeHeader() {
        if (catalogItem != null && catalogItem.getLbsItem() != null) {
            int maxLBSH = getActivity().getResources().getDimensionPixelSize(R.dimen.dime_fifty);
            LocationChooseHeader locationChooseHeader = new LocationChooseHeader(getActivity());
            locationChooseHeader.catalogItem = catalogItem;
            locationChooseHeader.tag = FGTag.TagID;
            locationChooseHeader.setVisiableHeight(maxLBSH);
            mCatalogContentItemListView.addHeaderView(locationChooseHeader);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that onAttach registered with the same LocalBroadcastManager.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        if (dataInvoker != null) {
            dataInvoker.destory();
            dataInvoker = null;
        }
        // Clears loaded articles so a reused adapter starts empty, which lets doRefresh show
        // cached data again.
        if (adaptor != null && adaptor.getListContentData() != null) {
            adaptor.getListContentData().clear();
        }
        attached = false;
        if (componetContainer != null) {
            componetContainer.dispose();
        }
        componetContainer = null;
        // Restores the first-refresh state, so the next onRefresh loads directly instead of
        // refreshing the location first.
        isFirst = true;
        if (mVideoListPlayerUtil != null) {
            mVideoListPlayerUtil.onDestroy();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Turns the ListView position into an adapter index. Example: with 3 headers, a tap at
        // position 5 opens item 2; taps on headers give negatives and are ignored.
        position -= mCatalogContentItemListView.getHeaderViewsCount();
        if (position >= 0) {
            ArticleItem item = (ArticleItem) adaptor.getItem(position);
            item.setParentId(catalogID);
            NewsItemClickUtils.OpenItemNewsHandle(getActivity(), item.getType(), item, catalogItem);
        }
    }


    @Override
    public void onPlayIcoClick(View rootView, ViewGroup container, final ArticleItem item) {
        if (mVideoListPlayerUtil == null) {
            mVideoListPlayerUtil = new VideoListPlayerUtil(getActivity(), mCatalogContentItemListView);
        }
        // The flag is true when the item has a goods ID; the click listener opens the item exactly
        // as a list tap does.
        mVideoListPlayerUtil.setPlayerContainer(rootView, container, !TextUtils.isEmpty(item.getGoodsID()), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                item.setParentId(catalogID);
                NewsItemClickUtils.OpenItemNewsHandle(getActivity(), item.getType(), item, catalogItem);
            }
        });
        mVideoListPlayerUtil.setVideoDetail(catalogID + "", item);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_catalog_itemcontent;
    }


    public void setAdaptor(BaseAdaptor adaptor) {
        this.adaptor = adaptor;
    }


    @Override
    public final void onRefresh() {
        if (getActivity() != null) {
            AppConfig appConfig = new AppConfig(getActivity());
            boolean lbsIsAutoMode = appConfig.lbsIsAutoMode() && Utility.gpsIsOpen(getActivity());
            if (catalogItem != null && catalogItem.getLbsItem() != null && !isFirst && lbsIsAutoMode) {
                LBSRefreshLocation lbsRefreshLocation = new LBSRefreshLocation(this);
                lbsRefreshLocation.start(getActivity());
            } else {
                isFirst = false;
                doRefresh();
            }
        }
    }

    /**
     * Starts a page-1 load unless one is already running, stopping component players first so they
     * do not keep playing over content being replaced.
     */
    public final void doRefresh() {
        if (!isLoading) {
            isLoading = true;
            pageNum = 1;
            if (componetContainer != null) {
                componetContainer.stopWindows();
                componetContainer.stopUpSmallVideoUi();
            }
            ArticleListData dataResult = CacheDataKt.readData(this, catalogID, ArticleListData.class);
            // When the list is empty and a non-empty cache exists, it is pushed through success()
            // so content shows before the network answers.
            if (adaptor != null && adaptor.getCount() == 0 && dataCallback != null && dataResult != null && dataResult.articleList.size() > 0) {
                dataCallback.success(dataResult);
                // success() cleared isLoading, so it is set again to keep the pending network
                // request guarded until its own callback.
                isLoading = true;
            }
            // The network page-1 result clears the list in success(), replacing any cached
            // articles shown above.
            getNewsListData();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The receiver is registered on attach and unregistered in onDestroy.
        registerMulti();
    }

    @Override
    public void onPause() {
        if (mVideoListPlayerUtil != null) {
            // Marks the pause as caused by the page before pausing, so resume logic can tell it
            // from a user pause.
            mVideoListPlayerUtil.getPlayer().pagePause = true;
            mVideoListPlayerUtil.getPlayer().pause();
        }
        super.onPause();
        // Component players are paused, and restarted in onResume, only when the user has not
        // paused them by hand.
        if (componetContainer != null && componetContainer.mMultiVideoPlayer != null && !MultiVideoMannager.getInstace().isHandPause) {
            componetContainer.mMultiVideoPlayer.onPause();
        }
    }

    @Override
    public void onResume() {
        if (componetContainer != null && componetContainer.mMultiVideoPlayer != null && !MultiVideoMannager.getInstace().isHandPause) {
            componetContainer.mMultiVideoPlayer.onStart();
        }
        if (emptyTipsText == null) {
            emptyTipsText = (TextView) Utility.findViewById(mRootView, R.id.emptyTipsText);
        }

        super.onResume();

        // Loads once per view: the first resume after initView triggers onRefresh, later resumes
        // do not.
        if (!attached) {
            attached = true;
            onRefresh();
        }

        if (mVideoListPlayerUtil != null) {
            mVideoListPlayerUtil.getPlayer().adResume();
        }

    }

    /**
     * True until the first onRefresh; while true, onRefresh reloads directly without refreshing
     * the location.
     */
    boolean isFirst = true;
    private void registerMulti() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(MultiUtils.outFullbord);
        filter.addAction(MultiUtils.closeThe);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, filter);
    }

    /**
     * Handles component-player broadcasts: one action leaves full screen, the other stops the
     * players and clears isExcode so a later stop runs again.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i("test", "mReceiver action:" + action);
            if (action != null && componetContainer != null && componetContainer.mMultiVideoPlayer != null) {
                if (action.equals(MultiUtils.outFullbord)) {
                    componetContainer.mMultiVideoPlayer.outFullScreen();
                } else if (action.equals(MultiUtils.closeThe)) {
                    stopThePlayer();
                    isExcode = false;
                }
            }
        }
    };

    boolean isVisible = false;
    /**
     * Set once the component players are stopped, so stopThePlayer stops them only once until
     * choosed() or the close broadcast clears it.
     */
    boolean isExcode = false;

    @CallSuper
    @Override
    public void unChosoed() {
        super.unChosoed();
        stopThePlayer();
    }

    /**
     * Stops component windows only if not already stopped, but always marks the shared multi-video
     * manager as hidden.
     */
    private void stopThePlayer() {
        if (componetContainer != null && !isExcode) {
            componetContainer.stopWindows();
            componetContainer.stopUpSmallVideoUi();
            isExcode = true;
        }
        MultiVideoMannager.getInstace().isHiden = true;
    }

    @CallSuper
    @Override
    public void choosed() {
        // Becoming the selected page re-arms stopThePlayer and updates the tab bar divider.
        super.choosed();
        isExcode = false;
        showBottomDivide();
    }

    /**
     * Hides the divider under the second-level tab layout when the navigation uses special effect
     * 1 or 2 and the tab layout is a stub; any exception falls back to showing it.
     */
    protected void showBottomDivide() {
        Fragment fragment = getRootFragment();
        if (fragment instanceof SecondNav) {
            SecondNav secondNav = (SecondNav) fragment;
            try {
                Navigate navigate = getNavigate();
                if (navigate != null && (getNavigate().getSpecial_effect() == 1 || getNavigate().getSpecial_effect() == 2) && secondNav.getIsStubTabLayout()) {
                    secondNav.setTableBottomDivideVisible(false);
                } else {
                    secondNav.setTableBottomDivideVisible(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                secondNav.setTableBottomDivideVisible(true);
            }
        }
    }

    @CallSuper
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i("test", "player:setUserVisibleHint");
        // Only the inline list player is stopped when the page leaves view; component players are
        // handled by unChosoed and onHiddenChanged.
        if (getUserVisibleHint()) {
            isVisible = true;
            Log.i("test", "player:hiden?:visible");
        } else {
            Log.i("test", "player:hiden?:GONE");
            if (mVideoListPlayerUtil != null) {
                mVideoListPlayerUtil.stopPlay();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i("test", "player:onHiddenChanged:" + hidden);
        // On hide, both the inline player and the component players stop, and the shared manager
        // is marked hidden.
        if (hidden) {
            if (mVideoListPlayerUtil != null) {
                mVideoListPlayerUtil.stopPlay();
            }
            if (componetContainer != null) {
                componetContainer.stopWindows();
                componetContainer.stopUpSmallVideoUi();
            }
            MultiVideoMannager.getInstace().isHiden = true;
        }
    }

    protected void getNewsListData() {
        // The LBS data ID, when set, replaces catalogID before the request, so location catalogs
        // load data for the chosen place.
        matchLBSCataglogId();
        // Nothing is requested without a data invoker and a catalog ID.
        if (dataInvoker != null && catalogID != null) {
            dataInvoker.getArticleListById(catalogID, pageNum, pageSize);
        }
    }

    protected final void matchLBSCataglogId() {
        if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getLbsNavigateDataId())) {
            catalogID = catalogItem.getLbsNavigateDataId();
        }
    }

    @Override
    public final void onLoadMore() {
        // Advances the page only when no request is running; fault() lowers it again so a failed
        // page is retried next time.
        if (!isLoading) {
            isLoading = true;
            pageNum++;
            getNewsListData();
        }
    }


    /**
     * Holds failure handling shared by all list callbacks; being a non-static inner class, it
     * reads and writes this fragment's paging and loading state directly.
     */
    public abstract class BaseDataInvokeCallBack<T extends BaseMessageReciver> implements DataInvokeCallBack<T> {
        @Override
        public void fault(Object object) {
            // Undoes the page advance, ends both refresh and load-more animations, then picks a
            // state view from what is already loaded.
            isLoading = false;
            pageNum--;
            mXSmartRefreshLayout.finishRefresh();
            mXSmartRefreshLayout.finishLoadMore();
            // An empty list with an error object shows the network state; an empty list without
            // one shows no content; with items loaded the state view is closed and the items stay.
            if (object != null && adaptor != null && (adaptor.getListContentData() == null || adaptor.getListContentData().size() == 0)) {
                showStateView("network", false);
            } else if (adaptor != null && (adaptor.getListContentData() == null || adaptor.getListContentData().size() == 0)) {
                showStateView("noContent", false);
            } else {
                closeStateView();
            }
        }

    }

    /**
     * Default callback, built by reflection in initCallBackInstance unless a subclass supplies
     * another class.
     */
    public class BaseNewsDataInvokeCallBack extends BaseDataInvokeCallBack<ArticleListData> {

        @Override
        public void success(ArticleListData result) {
            // Only page 1 is cached, as the raw JSON, and doRefresh reads it back on the next
            // refresh.
            if (pageNum == 1) {
                CacheDataKt.saveData(BaseNewsListFragment.this, catalogID, "" + result.orginData);
            }
            Log.w("zxd", "getData Success");
            if (adaptor != null) {
                isLoading = false;
                JSONObject data = result.orginData.optJSONObject("data");
                // The floating buttons follow the "data" object of each response: shown when it
                // carries float fields, hidden otherwise.
                if (FloatButtonGroup.haveFloatField(data)) {
                    initFloatWin(data);
                } else {
                    hideFloatWin();
                }
                // Page 1 replaces the list: finish the refresh, drop old articles, then rebuild
                // the header components.
                if (pageNum == 1) {
                    mXSmartRefreshLayout.finishRefresh();

                    if (adaptor.getListContentData() != null) {
                        adaptor.getListContentData().clear();
                    }
                    componetContainer.updateComponent(result.componentItems);

                }
                // The more flag decides whether load-more stays enabled or shows that no more data
                // remains.
                if (result.more) {
                    mXSmartRefreshLayout.finishLoadMore();
                } else {
                    mXSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
                // Later pages append to the existing list; if the adapter has none yet, the result
                // list is set directly.
                if (adaptor.getListContentData() == null) {
                    adaptor.setListContentData(result.articleList);
                } else {
                    adaptor.getListContentData().addAll(result.articleList);
                }
                adaptor.notifyDataSetChanged();
                // The no-content state is shown only when there are neither articles nor header
                // components.
                if ((adaptor.getListContentData() == null || adaptor.getListContentData().size() == 0) && result.componentItems.size() == 0) {
                    showStateView("noContent", false);
                } else {
                    closeStateView();
                }
            }
        }

    }


    @Override
    public void setChooseLocationVisible(boolean value) {
        this.chooseLocationVisible = value;
    }


    boolean chooseLocationVisible = false;

    @Override
    public boolean getChooseLocationVisible() {
        return chooseLocationVisible;
    }

    @NotNull
    @Override
    public View getInterceptView() {
        // The list view is the view that receives intercepted touches.
        return mCatalogContentItemListView;
    }

    @Override
    public final void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        onLoadMore();
    }

    @Override
    public final void onRefresh(@NonNull RefreshLayout refreshLayout) {
        onRefresh();
    }

    @Override
    public final void f5() {
        mCatalogContentItemListView.setSelection(0);
        mXSmartRefreshLayout.autoRefresh(200);
    }

    @Override
    public final void gun() {
        setScrollParams();
        setScrollerFlag(1);
        mCatalogContentItemListView.setSelection(0);
    }

    @Override
    public boolean handleScroller() {
        if (hasScrollerFlag(1)) {
            setScrollerFlag(2);
            mCatalogContentItemListView.setSelectionFromTop(lastSelectedPosition, lastSelectedPositionOffset);
        } else if (hasScrollerFlag(2)) {
            setScrollParams();
            setScrollerFlag(1);
            mCatalogContentItemListView.setSelection(0);
        }
        return true;
    }


    private void setScrollParams() {
        // Saves the first visible position and its child's top offset; the offset keeps its old
        // value when there is no child.
        lastSelectedPosition = mCatalogContentItemListView.getFirstVisiblePosition();
        View v = mCatalogContentItemListView.getChildAt(0);
        if (v != null) {
            lastSelectedPositionOffset = v.getTop();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys match those read in initView, so a restored fragment finds its catalog again.
        outState.putString("id", catalogID);
        outState.putParcelable("catalog", catalogItem);
        super.onSaveInstanceState(outState);

    }

    @CallSuper
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code with a successful result is forwarded, with this fragment, to the
        // shared location chooser listener.
        if (requestCode == 10086 && resultCode == Activity.RESULT_OK) {
            //先只处理选中刷新情况
            LBSChooseListener.getInstance().onActivityResult(data, this);
        }
    }
}
