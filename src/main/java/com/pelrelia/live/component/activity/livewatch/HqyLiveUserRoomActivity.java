/*
 * Pages through the signed-in user's own lives into a list. A SmartRefreshLayout drives loading:
 * refresh resets pageIndex to 1 and load more increments it. Both then ask
 * HqyLiveUserTaskController for that page of PAGE_SIZE items, using the user id from UserInfo. The
 * result callback replaces the list on page 1 or appends otherwise, then tells the layout whether
 * more can load. The error callback ends the spinner and steps pageIndex back.
 */
package com.pelrelia.live.component.activity.livewatch;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.live.component.R;
import com.pelrelia.live.component.activity.BaseActivity;
import com.pelrelia.live.component.adapter.livewatch.HqyLiveRoomAlbumListAdapter;
import com.pelrelia.live.component.model.callback.UserLiveTaskResult;
import com.pelrelia.live.component.utils.ViewUtils;
import com.pelrelia.live.component.view.toolbar.HqyLiveActivityToolBar;
import com.pelrelia.live.sdk.controller.HqyLiveUserTaskController;
import com.pelrelia.live.sdk.interfaces.IUserLiveTaskData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * The user's own room, opened from the live profile: the lives the user held, a page at a time
 * (pull to refresh, load more).
 */
public class HqyLiveUserRoomActivity extends BaseActivity implements HqyLiveUserTaskController.UserTaskCallBack,
        OnRefreshLoadMoreListener {

    /**
     * A page shorter than this is taken as the last one.
     */
    static final int PAGE_SIZE = 10;
    HqyLiveUserTaskController userTaskController = new HqyLiveUserTaskController();
    HqyLiveRoomAlbumListAdapter albumListAdapter;
    SmartRefreshLayout hqyRefreshLayout;
    /**
     * Pages count from 1. The value is 0 until the first refresh sets it.
     */
    int pageIndex;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((HqyLiveActivityToolBar) findViewById(R.id.hqyLiveToolBar)).setHqyLiveToolBarLeftIconClickListener(this);
        RecyclerView albumList = (RecyclerView) findViewById(R.id.hqyLiveUserRoomList);
        albumList.setLayoutManager(ViewUtils.generateRecyclerLinearLayoutManager(this, true));
        albumListAdapter = new HqyLiveRoomAlbumListAdapter(this);
        albumList.setAdapter(albumListAdapter);
        hqyRefreshLayout = (SmartRefreshLayout) findViewById(R.id.hqyRefreshLayout);
        hqyRefreshLayout.setOnRefreshLoadMoreListener(this);
        // autoRefresh calls onRefresh, so the first page loads without the user pulling.
        hqyRefreshLayout.autoRefresh();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.hqylive_activity_userroom;
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageIndex = 1;
        loadPage();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        pageIndex++;
        loadPage();
    }

    void loadPage() {
        // The user id is read again on each page request, not kept between requests.
        userTaskController.getLiveUserTaskList(UserInfo.getUserInfo(this).getUserid(), pageIndex, PAGE_SIZE,
                UserLiveTaskResult.class, this);
    }

    @Override
    public void getTaskListResult(IUserLiveTaskData data) {
        // On page 1 the refresh spinner ends and old items are cleared before the new ones are
        // added, so a refresh replaces the list instead of appending to it.
        if (pageIndex == 1) {
            hqyRefreshLayout.finishRefresh();
            albumListAdapter.getData().clear();
        }
        albumListAdapter.getData().addAll(data.getList());
        albumListAdapter.notifyDataSetChanged();
        // With PAGE_SIZE 10, a page of 7 items ends loading with no more data. A full page of 10
        // keeps load more enabled, even if the next page then comes back empty.
        if (data.getList().size() < PAGE_SIZE) {
            hqyRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            hqyRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void getTaskListError(String msg) {
        // the page that failed is asked again by the next load
        if (pageIndex == 1) {
            hqyRefreshLayout.finishRefresh();
        } else {
            hqyRefreshLayout.finishLoadMore();
            pageIndex--;
        }
        // Both cases show the message in a snackbar anchored on the list.
        ViewUtils.showSnackBar(findViewById(R.id.hqyLiveUserRoomList), msg);
    }

    @Override
    protected void onDestroy() {
        // The controller is disposed before super.onDestroy runs.
        userTaskController.dispose();
        super.onDestroy();
    }
}
