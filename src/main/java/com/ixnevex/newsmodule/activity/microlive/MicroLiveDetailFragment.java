/*
 * Shows the detail feed of a micro-live item in a pull-to-refresh list, with the presenter loading
 * pages and the fragment merging each result into the adapter. A full refresh, or a change of
 * order posted on EventBus, sets flag so the next result replaces the list, with pinned items
 * first; load-more results are appended, and auto-refresh results are inserted right after the
 * pinned items. After the first successful result in order 0, the presenter's periodic
 * auto-refresh is started. Its refreshDate is seeded from the newest row after the pinned items
 * and is cleared whenever the list is reset.
 */
package com.ixnevex.newsmodule.activity.microlive;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;

import com.pelrelia.view.XSmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.model.fragment.BaseFragment;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.microlive.Lives;
import com.ixnevex.newsmodule.microlive.LivesType3;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MicroLiveDetailFragment extends BaseFragment implements IMicroLiveDetailView, OnRefreshListener, OnLoadMoreListener {

    MicroLiveDetailPresenter microLiveDetailPresenter;
    MicroLiveDetailListAdapter microLiveDetailListAdapter;

    RecyclerView recyclerView;
    XSmartRefreshLayout ptrLayout;
    ArticleItem articleItem;
    /**
     * 0 when the order event carries true and 1 when it carries false; auto-refresh only runs in
     * order 0.
     */
    public int mQueryOrder = 0;
    /**
     * When true, the next non-null result clears the list and reinserts the pinned items; it is
     * set again by onRefresh and changeQueryOrder and cleared after each handled result.
     */
    boolean flag = true;
    /**
     * Makes the next result start auto-refresh once; it is reset by onRefresh and by switching
     * back to order 0.
     */
    boolean isFirst = true;
    /**
     * Count of pinned items at the head of the list, which is where auto-refresh results are
     * inserted.
     */
    int topicSize = 0;

    @Override
    public int getLayoutResID() {
        return R.layout.micrlive_detailfragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        microLiveDetailPresenter = new MicroLiveDetailPresenter(this);
    }

    @Override
    protected void initArgs() {
        super.initArgs();
        articleItem = getFragmentArguments().getParcelable("data");
        // Unregistered in destory.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setItemAnimator(null);
        ptrLayout = (XSmartRefreshLayout) findViewById(R.id.ptrLayout);
        // Resets the click index shared through MicroLiveVideoItemHolder, so no row from a
        // previous screen counts as clicked.
        MicroLiveVideoItemHolder.videoHandler.currentClickIndex = -1;

        //开启下拉刷新
        ptrLayout.setEnableRefresh(true);
        ptrLayout.setEnableLoadMore(true);
        ptrLayout.setOnRefreshListener(this);
        ptrLayout.setOnLoadMoreListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        microLiveDetailListAdapter = new MicroLiveDetailListAdapter(getActivity(), R.layout.nomore_microlive);
        microLiveDetailListAdapter.articleItem = articleItem;
        recyclerView.addItemDecoration(new MicroLiveDivider(getActivity().getResources().getDimensionPixelSize(R.dimen.dime_nine)));
        recyclerView.setAdapter(microLiveDetailListAdapter);
        recyclerView.setVerticalScrollBarEnabled(false);
        refresh(null);

    }


    /**
     * A null date asks for the first page, and onLoadMore passes the last row's date as the paging
     * cursor; nothing is requested while articleItem is null.
     */
    void refresh(String date) {
        if (articleItem != null)
            microLiveDetailPresenter.getMicroLiveData(articleItem.getId() + "", false, mQueryOrder, date);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (microLiveDetailPresenter != null) {
            microLiveDetailPresenter.destory();
            microLiveDetailPresenter = null;
        }
    }

    @Override
    public void destory() {
        /**
         * 释放内存
         */
        microLiveDetailListAdapter.getData().clear();
        // Drops the list and the adapter, then unregisters from EventBus.
        microLiveDetailListAdapter.data = null;
        microLiveDetailListAdapter = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void updateVideoLiveStream(List<LivesType3> livesType3) {
        if (getActivity() != null && getActivity() instanceof IMicroLiveView) {
            ((IMicroLiveView) getActivity()).updateVideoLiveStream(livesType3);
        }
    }

    @Override
    public void errorCall() {
        ptrLayout.finishRefresh();
        ptrLayout.finishLoadMore();
        hideLoadingView();
        ((IMicroLiveView) getActivity()).errorCall();
    }

    @Override
    public synchronized void updateLiveItemData(List<Lives> data, List<Lives> allTop, boolean isAuto, boolean hasMoreData) {
        Log.w("FUCK", "自动刷新后的数据长度 " + (data != null ? data.size() : 0));
        hideLoadingView();
        // A null list is treated as a failed request and goes through errorCall, which stops both
        // refresh indicators.
        if (data != null) {
            if (flag) {
                microLiveDetailListAdapter.getData().clear();
                if (allTop != null) {
                    topicSize = allTop.size();
                    microLiveDetailListAdapter.getData().addAll(0, allTop);
                } else {
                    topicSize = 0;
                }
            }
            // Auto-refresh results are newer items, so they go right after the pinned items. A
            // shared click index at or after the pinned items is shifted by the same count so it
            // keeps pointing at the same row. For example, with 2 pinned items, 3 new items and a
            // click index of 4, the new items fill positions 2 to 4 and the index becomes 7.
            if (isAuto) {
                if (data.size() > 0)
                    microLiveDetailPresenter.refreshDate = (data.get(0).getPublishdate_format());
                microLiveDetailListAdapter.getData().addAll(topicSize, data);
                if (MicroLiveVideoItemHolder.videoHandler.currentClickIndex >= topicSize)
                    MicroLiveVideoItemHolder.videoHandler.currentClickIndex += data.size();
            } else {
                if (microLiveDetailListAdapter.getItemCount() - 1 == -1) {
                }
                // Normal and load-more results go at the end; after a reset, the list at this
                // point holds only the pinned items.
                microLiveDetailListAdapter.getData().addAll(data);
            }


            int size = microLiveDetailListAdapter.getItemCount();
            // If no refreshDate is set yet, the first row after the pinned items provides one, when
            // the list holds such a row.
            if (size > (allTop != null ? allTop.size() : 0) && TextUtils.isEmpty(microLiveDetailPresenter.refreshDate)) {
                microLiveDetailPresenter.refreshDate = microLiveDetailListAdapter.getItem(0 + (allTop != null ? allTop.size() : 0)).getPublishdate_format();
            }
            // Auto-refresh is started once per reset and only in order 0; for example, with
            // mQueryOrder 1 it is never started here.
            if (isFirst && mQueryOrder == 0) {
                isFirst = false;
                Log.w("FUCK", "开始自动刷新");
                microLiveDetailPresenter.startAutoRefresh();
            }
            ptrLayout.finishRefresh();
            // The load-more footer is only updated for non-auto results, so a background
            // auto-refresh does not change the no-more-data state.
            if (!isAuto) {
                if (hasMoreData) {// 如果有更多数据 就关闭更多停尸的效果
                    ptrLayout.finishLoadMore();
                    ptrLayout.setNestedScrollingEnabled(false);
                } else {
                    ptrLayout.finishLoadMoreWithNoMoreData();
                    ptrLayout.setNestedScrollingEnabled(true);
                }
            }

            microLiveDetailListAdapter.notifyDataSetChanged();
            flag = false;
        } else {
            errorCall();
        }
    }

    protected void hideLoadingView() {
        if (getActivity() != null && getActivity() instanceof IMicroLiveView) {
            ((IMicroLiveView) getActivity()).hideLoadingView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeQueryOrder(ChangeMicroLiveDetailOrderEvent event) {
        // Set even when the order does not change, in which case no reload happens here and the
        // next result still replaces the list.
        flag = true;
        Boolean order = event.getData();
        Log.i(TAG, "changeQueryOrder is desc " + order);
        int _order = order ? 0 : 1;
        if (mQueryOrder != _order) {
            mQueryOrder = _order;
            microLiveDetailPresenter.refreshDate = null;
            // Ascending order stops auto-refresh; going back to order 0 sets isFirst so the next
            // result starts it again.
            if (mQueryOrder == 1) {
                microLiveDetailPresenter.cancelAutoRefresh();
            } else {
                isFirst = true;
            }
            // The list is emptied and redrawn before the new query, so the old order is not shown
            // while the query loads.
            microLiveDetailListAdapter.getData().clear();
            microLiveDetailListAdapter.notifyDataSetChanged();
            ptrLayout.closeHeaderOrFooter();
            refresh(null);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        flag = true;
        // Auto-refresh is stopped during a manual refresh; in order 0 it is started again from
        // updateLiveItemData through isFirst.
        microLiveDetailPresenter.cancelAutoRefresh();
        if (mQueryOrder == 0) {
            isFirst = true;
            microLiveDetailPresenter.refreshDate = null;
        }

        // An event carrying true is posted to EventBus subscribers before the list is reloaded.
        MicroLiveDetailItemVideoPlayEvent event = new MicroLiveDetailItemVideoPlayEvent();
        event.setData(true);
        EventBus.getDefault().post(event);
        refresh(null);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // With an empty list, or a last row without a date, null is passed as for a first-page
        // query; flag is left unchanged, so that result is appended.
        int size = microLiveDetailListAdapter.getItemCount();
        String date = null;
        if (size > 0) {
            if (!TextUtils.isEmpty(microLiveDetailListAdapter.getItem(size - 1).getPublishdate_format())) {
                date = microLiveDetailListAdapter.getItem(size - 1).getPublishdate_format();

                Log.w(TAG, "refreshDate:" + date);
            }
        }
        refresh(date);
    }

}
