/*
 * Builds a generic pull-to-refresh list screen around a header-capable RecyclerView, whose layout
 * manager and adapter come from subclasses. initArgs reads the catalog id and catalog item from
 * the arguments. initView then sets up, in order, the refresh listeners, the state view, the list,
 * an optional location header, an optional special-effect header and the component container
 * header. A scroll listener, gun and handleScroller share scroller flags 1 and 2, while
 * setScrollParams saves the first visible item and its offset so handleScroller can switch between
 * jumping to the top and returning there. choosed also sets the parent navigator's tab divider.
 */
package com.ixnevex.newsmodule.fragment.nav2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrelia.fbnavsk.SecondFloorHandlerKt;
import com.pelrelia.fbnavsk.SecondNav;
import com.pelrelia.nav2.fragment.HqySBFragment;
import com.pelrelia.view.XSmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.model.activity.FragmentActivityBase;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.view.FuckHeaderAndFooterContainer;
import com.ixnevex.model.view.RecyclerViewHF;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.ixnevex.newsmodule.fragment.FGTag;
import com.ixnevex.newsmodule.view.ComponentContainer;
import com.ixnevex.newsmodule.view.LocationChooseHeader;
import com.ixnevex.reslib.enums.Navigate;
import com.ixnevex.reslib.enums.ToolBarActionF5OrTop;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public abstract class BaseRecyclerListFragment<T extends BaseRecyclerAdapter> extends HqySBFragment implements
    OnRefreshListener, OnLoadMoreListener, ToolBarActionF5OrTop
{
	public RecyclerViewHF  recyclerView;
    public XSmartRefreshLayout refreshLayout;
	protected T              recyclerAdapter;
	protected LinearLayout   headerViewContainer;
	protected ComponentContainer componetContainer;

	/**
	 * Page counter for subclass requests: reset to 1 on refresh and incremented before each
	 * load-more request.
	 */
	protected int    pageIndex  = 1;
	/**
	 * Page size sent with every list request.
	 */
	protected int    perPageSize = 15;
	protected String catalogID;

    protected View sohuHeaderView;
	
	protected TextView emptyTipsText;
	
	protected CatalogItem catalogItem;
	
	@Override
    public int getLayoutResID() {
        return R.layout.fragment_baserecyclerlist;
    }
	@Override
	@CallSuper
	protected void initArgs() {
		super.initArgs();
		// Fresh fragment arguments win and replace saveInstanceArguments; otherwise the saved
		// bundle is read, and if both are null catalogID and catalogItem stay null.
		if (getFragmentArguments() != null) {
			saveInstanceArguments = getFragmentArguments();
			catalogID = saveInstanceArguments.getString("id");
			catalogItem = saveInstanceArguments.getParcelable("catalog");
		}else if (saveInstanceArguments != null) {
			catalogID = saveInstanceArguments.getString("id");
			catalogItem = saveInstanceArguments.getParcelable("catalog");
		}
	}
	/**
	 * Relies on catalogItem from initArgs, because it hands the item to the component adaptor;
	 * initView calls it before using componetContainer.
	 */
	protected void initComponentContainer() {
		headerViewContainer = new FuckHeaderAndFooterContainer(getActivity());
		headerViewContainer.setOrientation(LinearLayout.VERTICAL);
		componetContainer = new ComponentContainer(getActivity());
		componetContainer.componentListItemStyleAdaptor.catalogItem = catalogItem;
		headerViewContainer.addView(componetContainer);
	}
	
	@Override
	@CallSuper
	public void initView() {
        refreshLayout = mRootView.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        emptyTipsText = mRootView.findViewById(R.id.emptyTipsText);

        loadingView = mRootView.findViewById(R.id.mLoadingView);
        initStateView();
        recyclerView = mRootView.findViewById(R.id.recyclerView);
        recyclerView.setBackgroundColor(Color.WHITE);
        //绑定LayoutManager
        recyclerView.setLayoutManager(getLayoutManager());
        // The adapter is built once per initView by the subclass and kept in recyclerAdapter for
        // later setData and addAll calls.
        recyclerAdapter = getRecyclerAdapter();
        recyclerView.setAdapter(recyclerAdapter);
        // Called before the other headers are added, so the location header is registered first,
        // then the optional special-effect header, then headerViewContainer.
        addLBSChosoeHeader();
        initComponentContainer();
        // Only special_effect == 1 adds the extra top header; a null Navigate skips it.
        if (getNavigate() != null && getNavigate().getSpecial_effect() == 1) {
            sohuHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.sohu_top_sign,null,false);
            recyclerView.addHeaderView(sohuHeaderView);
        }
        recyclerView.addHeaderView(headerViewContainer);
        componetContainer.setRecyclerView(recyclerView);
        componetContainer.setRootView(mRootView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When scrolling stops, the offset is compared with the list height: with height
                // 1000, offset 1500 sets flag 2 and offset 400 sets flag 1 (each only if not
                // already set), offset 0 always sets flag 1, and an offset exactly equal to the
                // height changes nothing.
                int scrollOffset = recyclerView.computeVerticalScrollOffset();
                Log.d(TAG,"onScrollStateChanged :: " + newState + " scrollOffset :: " + scrollOffset + "  recyclerView height :: " + recyclerView.getMeasuredHeight());
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (scrollOffset > recyclerView.getMeasuredHeight() && !hasScrollerFlag(2)) {
                        setScrollerFlag(2);
                    } else if (scrollOffset < recyclerView.getMeasuredHeight() && scrollOffset > 0 && !hasScrollerFlag(1)) {
                        setScrollerFlag(1);
                    } else if (scrollOffset == 0) {
                        setScrollerFlag(1);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
	}
	
	/**
	 * A non-empty list is copied into a new ArrayList before updating, and a null or empty list
	 * clears the old components instead.
	 */
	protected void addComponent(List<ComponentItem> list) {
        if (list != null && list.size() != 0){
            ArrayList<ComponentItem> temp = new ArrayList<ComponentItem>();
            temp.addAll(list);
            componetContainer.updateComponent(temp);
        }else {
            componetContainer.clearOld();
        }
	}
	@CallSuper
	protected void addLBSChosoeHeader() {
	    // The location header is added only when the catalog carries an LBS item, with its visible
	    // height taken from the dime_fifty dimension.
	    if (catalogItem != null && catalogItem.getLbsItem() != null){
            int maxLBSH =  getActivity().getResources().getDimensionPixelSize(R.dimen.dime_fifty);
            LocationChooseHeader locationChooseHeader = new LocationChooseHeader(getActivity());
            locationChooseHeader.catalogItem = catalogItem;
            locationChooseHeader.tag = FGTag.TagID;
            locationChooseHeader.setVisiableHeight(maxLBSH);
            recyclerView.addHeaderView(locationChooseHeader);
        }
    }
	public abstract RecyclerView.LayoutManager getLayoutManager();
	public abstract T getRecyclerAdapter();

    @Override @CallSuper
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses recyclerView and refreshLayout, so it depends on initView having already looked
        // them up in mRootView.
        recyclerView.setVerticalScrollBarEnabled(false);
        recyclerView.setHorizontalScrollBarEnabled(false);
        SecondFloorHandlerKt.initFStyle(this,refreshLayout,recyclerView);

    }


    @Override
	public final void f5() {
        // Scrolls to the first position, then asks the refresh layout to start a refresh after a
        // 200 ms delay.
        recyclerView.scrollToPosition(0);
        refreshLayout.autoRefresh(200);

	}

	@Override
	public final void gun() {
		// Saves the current position before jumping to the top and sets flag 1, so a later
		// handleScroller can scroll back to the saved spot.
		setScrollParams();
		setScrollerFlag(1);
		recyclerView.scrollToPosition(0);
}

	/**
	 * Starts at 0, so restoring before anything was saved lands on the first item.
	 */
	private int lastSelectedPosition;
	protected int lastSelectedPositionOffset = 0;

	@Override
	public boolean handleScroller() {
		if (hasScrollerFlag(1)) {
			setScrollerFlag(2);
			RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
			if (layoutManager instanceof LinearLayoutManager) {
				LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
				linearLayoutManager.scrollToPositionWithOffset(lastSelectedPosition
						, lastSelectedPositionOffset);
			}
		}else if (hasScrollerFlag(2)) {
			setScrollerFlag(1);
			setScrollParams();
			recyclerView.scrollToPosition(0);
		}
		return true;
	}

	private void setScrollParams() {
		// Only a LinearLayoutManager is handled; if no view is found for the first visible
		// position, the previous offset is kept.
		RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
		if (manager instanceof LinearLayoutManager) {
			LinearLayoutManager linearLayoutManager = (LinearLayoutManager) manager;
			lastSelectedPosition = linearLayoutManager.findFirstVisibleItemPosition();
			View view = linearLayoutManager.findViewByPosition(lastSelectedPosition);
			if (view != null) {
				lastSelectedPositionOffset = view.getTop();
			}
		}
	}
	/**
     * 如果是宿主是FragmentActivityBase则调用startActivity(Intent intent,boolean shouldFold)
     * 否则忽略参数shouldFold直接调用Context.startActivity(Intent intent);
     *
     * @param context
     * @param intent
     */
    protected void startActivity(Context context,Intent intent){
        if (context instanceof FragmentActivityBase){
            ((FragmentActivityBase)context).startActivity(intent,false);
        }else{
            context.startActivity(intent);
        }
    }

	@Override
	public void choosed() {
	    super.choosed();
	    // Refreshes the tab divider every time this page is chosen, after the base handling.
	    showBottomDivide();
	}

	
	protected void showBottomDivide() {
		Fragment fragment = getRootFragment();
		if (fragment instanceof SecondNav) {
			SecondNav secondNav = (SecondNav) fragment;
			try {
				Navigate navigate = getNavigate();
				// The divider is hidden only for special effect 1 or 2 on a stub tab layout; every
				// other case, and any exception, leaves it visible.
				if (navigate != null && ((getNavigate().getSpecial_effect() == 1
                        || getNavigate().getSpecial_effect() == 2) && secondNav.getIsStubTabLayout())) {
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
}
