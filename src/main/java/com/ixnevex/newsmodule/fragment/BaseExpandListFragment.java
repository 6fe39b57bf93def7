/*
 * Base for news-list screens built on an ExpandableListView inside a pull-to-refresh layout,
 * generic over the adapter, the group-label list, the map from label to child rows, and their
 * element types. onCreate builds a vertical header container holding a ComponentContainer, and
 * initOther wires that container to the list and installs a scroll listener that switches the
 * scroller flags. Refresh and load-more callbacks from the layout forward to the no-argument
 * onRefresh and onLoadMore, and the first onResume starts the initial load. Video playback in the
 * ComponentContainer is paused, resumed or stopped as the fragment pauses, resumes, is hidden or
 * unchosen, or receives local broadcasts registered in onAttach and unregistered in onDestroy.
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
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrelia.fbnavsk.SecondFloorHandlerKt;
import com.pelrelia.nav2.fragment.HqySBFragment;
import com.pelrelia.view.XSmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.XRefreashExpandableListView;
import com.ixnevex.cloud.ijkplayersdk.video.MultiUtils;
import com.ixnevex.cloud.ijkplayersdk.video.MultiVideoMannager;
import com.ixnevex.model.adaptor.BaseExpandableListAdapterX;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.utils.LBSChooseListener;
import com.ixnevex.newsmodule.view.ComponentContainer;
import com.ixnevex.newsmodule.view.LocationChooseHeader;
import com.ixnevex.reslib.enums.ToolBarActionF5OrTop;

import java.util.List;
import java.util.Map;

public abstract class BaseExpandListFragment<T extends BaseExpandableListAdapterX<Parent, Child, K, E>, Parent extends List<K>, Child extends Map<K, List<E>>, K, E> extends HqySBFragment
        implements XRefreashExpandableListView.IXListViewListener, OnRefreshLoadMoreListener,ToolBarActionF5OrTop {
    protected XSmartRefreshLayout refreshLayout;
    /**
     * 用以记录最后一次选中的位置
     */
    protected int lastSelectedPosition;
    /**
     * 列表选中的位置和顶部的偏移量
     */
    protected int lastSelectedPositionOffset = 0;
    /**
     * 标记可见数量是不是初始值
     */
    private int visibleItemCount = -1;

    protected boolean isLoading;

    protected T adaptor;

    public ExpandableListView mCatalogContentItemListView;// 新闻剩余内容呈现资源

    public View mEmptyContent;

    protected Parent groupLabel;

    protected Child childGropData;

    protected ComponentContainer componetContainer;

    protected TextView emptyTipsText;

    protected LinearLayout headerViewContainer;

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_expandlist_newslist;
    }

    public BaseExpandListFragment() {
        isLoading = false;
        attached = false;
    }

    /**
     * Set false in the constructor, so onResume can tell its first call and start the initial load
     * only once per instance.
     */
    protected boolean attached;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headerViewContainer = new LinearLayout(getActivity());
        headerViewContainer.setOrientation(LinearLayout.VERTICAL);
        componetContainer = new ComponentContainer(getActivity());
        headerViewContainer.addView(componetContainer);
    }

    @CallSuper
    @Override
    protected void initOther() {
        super.initOther();
        // Uses mCatalogContentItemListView and mRootView, so both must be assigned before this
        // method runs.
        componetContainer.setmListView(mCatalogContentItemListView);
        componetContainer.setRootView(mRootView);
        mCatalogContentItemListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView ab, int state) {
                // Only acts once the list is measured and scrolling has stopped, for example with
                // 6 rows on screen, stopping at first position 8 sets flag 2 and stopping at
                // position 3 sets flag 1.
                if (visibleItemCount != -1 && state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (ab.getFirstVisiblePosition() >= visibleItemCount && !hasScrollerFlag(2)) {
                        setScrollerFlag(2);
                    } else if (ab.getFirstVisiblePosition() < visibleItemCount && !hasScrollerFlag(1)) {
                        setScrollerFlag(1);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The parameter hides the field, hence the qualified this; a stored 0, as from an
                // empty list before data arrives, is replaced on a later scroll.
                if (BaseExpandListFragment.this.visibleItemCount == -1 || BaseExpandListFragment.this.visibleItemCount == 0) {
                    BaseExpandListFragment.this.visibleItemCount = visibleItemCount;
                }
            }
        });
    }

    @CallSuper
    public void doRefresh() {
        if (componetContainer != null) {
            componetContainer.stopWindows();
            componetContainer.stopUpSmallVideoUi(); // 停止上划小视屏播放
        }
    }

    @Override
    public void onDestroy() {
        // Drops the receiver that onAttach registered, then empties the group and child
        // collections in place.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        if (childGropData != null) {
            childGropData.clear();
        }
        if (groupLabel != null) {
            groupLabel.clear();
        }
        super.onDestroy();
    }

    @Override
    public final void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        onLoadMore();
    }

    @Override
    public final void onRefresh(@NonNull RefreshLayout refreshLayout) {
        onRefresh();
    }

    /**
     * Inner class so it can reach the fragment's fields; subclasses supply the success path, while
     * fault ends both refresh and load-more, clears isLoading and steps pageNum back by one, for
     * example from 3 to 2.
     */
    public abstract class BaseDataInvokeCallBack<CallBack> implements DataInvokeCallBack<CallBack> {
        @Override
        public void fault(Object tag) {
            isLoading = false;
            pageNum--;
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            // A state view appears only when the adapter exists and holds no child data: a null
            // tag shows noContent, any other tag shows network; otherwise, including a null
            // adapter, the state view is closed.
            if (adaptor != null && (adaptor.getBaseExpandableLisChilds() == null || adaptor.getBaseExpandableLisChilds().size() == 0)) {
                if (tag == null) {
                    showStateView("noContent", false);
                } else {
                    showStateView("network", false);
                }
            } else {
                closeStateView();
            }
        }
    }

    /**
     * Returns without adding anything when the catalog item or its LBS item is null; otherwise the
     * header gets the dime_fifty height, the item and the FGTag.TagID tag.
     */
    protected final void addLBSChosoeHeader(CatalogItem catalogItem) {
        if (catalogItem == null) {
            return;
        }

        if (catalogItem.getLbsItem() == null) {
            return;
        }
        int maxLBSH = getActivity().getResources().getDimensionPixelSize(R.dimen.dime_fifty);
        LocationChooseHeader locationChooseHeader = new LocationChooseHeader(getActivity());
        locationChooseHeader.catalogItem = catalogItem;
        locationChooseHeader.tag = FGTag.TagID;
        locationChooseHeader.setVisiableHeight(maxLBSH);
        mCatalogContentItemListView.addHeaderView(locationChooseHeader);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 10086 is handed to LBSChooseListener together
        // with this fragment.
        if (requestCode == 10086 && resultCode == Activity.RESULT_OK) {
            LBSChooseListener.getInstance().onActivityResult(data, this);
        }
    }

    protected final String SaveAdaptor = "SaveAdaptor";

    protected final String SaveArgs = "SaveArgs";

    /**
     * Paging starts at page 1 with 20 items per page.
     */
    protected int pageNum = 1;

    protected final int pageSize = 20;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        registerMulti();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The video is paused only when a player exists and MultiVideoMannager's isHandPause is
        // not set; onResume uses the same test before restarting it.
        if (componetContainer != null && componetContainer.mMultiVideoPlayer != null && !MultiVideoMannager.getInstace().isHandPause) {
            componetContainer.mMultiVideoPlayer.onPause();
        }
    }

    @Override
    public void onResume() {
        if (componetContainer != null && componetContainer.mMultiVideoPlayer != null && !MultiVideoMannager.getInstace().isHandPause) {
            componetContainer.mMultiVideoPlayer.onStart();
        }

        // The empty-tips text view is looked up from mRootView on the first resume and kept
        // afterwards.
        if (emptyTipsText == null) {
            emptyTipsText = (TextView) Utility.findViewById(mRootView, R.id.emptyTipsText);
        }
        super.onResume();
        // The first resume starts the initial load; later resumes leave the list as it is.
        if (!attached) {
            attached = true;
            onRefresh();
        }
    }

    private void registerMulti() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(MultiUtils.outFullbord);
        filter.addAction(MultiUtils.closeThe);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, filter);
    }

    /**
     * Broadcasts are ignored when they carry no action or no player exists; outFullbord takes the
     * player out of full screen, and closeThe stops it and then clears isExcode so a later stop
     * runs again.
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

    @CallSuper
    @Override
    public void unChosoed() {
        super.unChosoed();
        stopThePlayer();
    }

    private void stopThePlayer() {
        // isExcode keeps the windows from being stopped twice in a row; it is cleared again by
        // choosed and by the closeThe broadcast, while isHiden is set on every call.
        if (componetContainer != null && !isExcode) {
            componetContainer.stopWindows();
            componetContainer.stopUpSmallVideoUi(); // 停止上划小视屏播放
            isExcode = true;
        }
        MultiVideoMannager.getInstace().isHiden = true;
    }

    @CallSuper
    @Override
    public void choosed() {
        super.choosed();
        isExcode = false;
    }

    boolean isVisible = false;

    boolean isExcode = false;

    @CallSuper
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Log.i("test", "player:setUserVisibleHint");
        // The branch reads getUserVisibleHint(), not the isVisibleToUser argument, and isVisible
        // is only ever set to true in this class.
        if (getUserVisibleHint()) {
            isVisible = true;
            Log.i("test", "player:hiden?:visible");
        } else {
            Log.i("test", "player:hiden?:GONE");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i("test", "player:onHiddenChanged:" + hidden);
        if (hidden) {
            if (componetContainer != null) {
                componetContainer.stopWindows();
                componetContainer.stopUpSmallVideoUi();
            }
            MultiVideoMannager.getInstace().isHiden = true;
        }
    }

    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // refreshLayout is assigned and wired here, and fault() and f5() use it without a null
        // check.
        refreshLayout = (XSmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        super.onViewCreated(view, savedInstanceState);
        SecondFloorHandlerKt.navPaddingTopMatch(this);
    }

    @Override
    public void initView() {
    }

    @Override
    public final void f5() {
        // Jumps to the top first, then asks the layout to start a refresh after a 200 ms delay.
        mCatalogContentItemListView.setSelection(0);
        refreshLayout.autoRefresh(200);
    }

    @Override
    public final void gun() {
        // Saves the current position before jumping to the top, so a later handleScroller call
        // with flag 1 can return to it.
        setScrollParams();
        setScrollerFlag(1);
        mCatalogContentItemListView.setSelection(0);
    }

    /**
     * Toggles between top and the saved spot: with flag 1 it restores the saved position and
     * offset and sets flag 2; with flag 2 it saves the position, sets flag 1 and jumps to 0; it
     * returns true in every case.
     */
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

    /***
     * 记录列表选中的位置以及offset信息
     */
    private void setScrollParams() {
        // The offset is the top of the first visible child in pixels, negative when that row is
        // partly scrolled off, and keeps its old value when the list has no children.
        lastSelectedPosition = mCatalogContentItemListView.getFirstVisiblePosition();
        View childAt = mCatalogContentItemListView.getChildAt(0);
        if (childAt != null) {
            lastSelectedPositionOffset = childAt.getTop();
        }
    }
}
