/*
 * Shows a paged list of live rooms with pull-to-refresh and load-more. Tapping a room opens a
 * watch screen, and the publish button opens a prepare screen. Refresh resets pageIndex to 1 and
 * load-more advances it; both ask the controller for ten rooms, and the answer comes back through
 * getLiveRoomListResult or getLiveRoomListError. On a page-1 result the adapter's data is cleared
 * and refilled with headerItem first, so row 0 is that placeholder and room rows start at index 1.
 */
package com.pelrelia.live.component.fragment.liveroom;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.live.component.R;
import com.pelrelia.live.component.activity.livepush.HqyLivePrepareLiveSettingActivity;
import com.pelrelia.live.component.activity.livewatch.HqyLiveItemWatchActivity;
import com.pelrelia.live.component.adapter.BaseRecyclerAdapter;
import com.pelrelia.live.component.adapter.liveroomlist.HqyLiveRoomListAdapter;
import com.pelrelia.live.component.fragment.BaseFragment;
import com.pelrelia.live.component.interfaces.ILiveShareListener;
import com.pelrelia.live.component.model.callback.LiveRoomItem;
import com.pelrelia.live.component.model.callback.LiveRoomListResult;
import com.pelrelia.live.component.utils.ViewUtils;
import com.pelrelia.live.sdk.controller.HqyLiveListController;
import com.pelrelia.live.sdk.interfaces.IHqyLiveRoomItem;
import com.pelrelia.live.sdk.net.HqyLiveSDK;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import javax.inject.Inject;

/**
 * 直播列表界面。
 */
public class HqyLiveRoomListFragment extends BaseFragment<HqyLiveListController> implements
        View.OnClickListener,
        BaseRecyclerAdapter.ItemClickListener,
        HqyLiveListController.GetLiveListCallBack,
        OnRefreshLoadMoreListener {

    View hqyLivePublishButton;
    RecyclerView hqyLiveRoomList;
    SmartRefreshLayout hqyRefreshLayout;
    HqyLiveRoomListAdapter hqyLiveRoomListAdapter;
    /**
     * One shared, empty item put at row 0 on each page-1 result; it is the same object for every
     * instance of this fragment.
     */
    static final LiveRoomItem headerItem = new LiveRoomItem();
    @Inject
    ILiveShareListener shareListener;

    @Override
    public void initController() {
        controller = new HqyLiveListController();
        hqyLiveRoomListAdapter = new HqyLiveRoomListAdapter(getActivity());
        // The adapter gets the value shareListener holds at this moment, so injection must already
        // have run; reassigning shareListener later does not reach the adapter.
        hqyLiveRoomListAdapter.shareListener = shareListener;
    }

    @Override
    public void initView() {
        hqyLivePublishButton = findViewById(R.id.hqyLivePublishButton);
        hqyLivePublishButton.setOnClickListener(this);
        hqyRefreshLayout = (SmartRefreshLayout) findViewById(R.id.hqyRefreshLayout);
        hqyRefreshLayout.setOnRefreshLoadMoreListener(this);
        hqyLiveRoomList = (RecyclerView) findViewById(R.id.hqyLiveRoomList);
        hqyLiveRoomList.setLayoutManager(ViewUtils.generateRecyclerLinearLayoutManager(getActivity(), true));
        hqyLiveRoomListAdapter.setItemClickListener(this);
        hqyLiveRoomList.setAdapter(hqyLiveRoomListAdapter);
        // Starts the first load by triggering onRefresh, so the list fills without a user pull.
        hqyRefreshLayout.autoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        UserInfo userInfo = UserInfo.getUserInfo(getActivity());
        // The button shows only when the user is logged in and live status is 4; either failing
        // hides it, and the check reruns on every resume.
        if(userInfo.isLogin() && userInfo.getLiveStatus() == 4){
            hqyLivePublishButton.setVisibility(View.VISIBLE);
        }else{
            hqyLivePublishButton.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.hqyfragment_liveroomlist;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.hqyLivePublishButton){
            //跳转到直播准备的界面。
            Intent intent = new Intent();
            intent.setClass(getActivity(), HqyLivePrepareLiveSettingActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void OnItemClick(int index, boolean isFromAdaptor, BaseRecyclerAdapter adapter) {
        // Index 0 is headerItem, so a tap there opens nothing.
        if(index > 0){
            Intent intent = new Intent();
            // The room is put under the ACTION_ATTACH_DATA string used as an extra key, so the
            // watch screen must read that same key.
            intent.putExtra(Intent.ACTION_ATTACH_DATA, hqyLiveRoomListAdapter.getItem(index));
            intent.setClass(getActivity(), HqyLiveItemWatchActivity.class);
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void getLiveRoomListResult(List<IHqyLiveRoomItem> data) {
        finishRefreshOrLoad();
        // Appends in arrival order: after a page-1 result the list is headerItem followed by these
        // rooms, and after a load-more they go after the existing rows.
        hqyLiveRoomListAdapter.getData().addAll(data);
        hqyLiveRoomListAdapter.notifyDataSetChanged();
    }

    @Override
    public void getLiveRoomListError(String msg) {
        // A failed refresh keeps the rows shown. A failed load-more rolls back the increment from
        // onLoadMore so the next load retries the same page.
        if(pageIndex == 1){
            hqyRefreshLayout.finishRefresh();
        }else{
            hqyRefreshLayout.finishLoadMore();
            pageIndex -- ;
        }
        Snackbar.make(mRootView, msg , Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Must run before the new rows are added, since on page 1 it clears the data; on other pages
     * it only ends the load-more spinner.
     */
    void finishRefreshOrLoad(){
        if(pageIndex == 1){
            hqyRefreshLayout.finishRefresh();
            hqyLiveRoomListAdapter.getData().clear();
            hqyLiveRoomListAdapter.getData().add(headerItem);
        }else{
            hqyRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Increased before the request and stepped back by getLiveRoomListError on failure. For
        // example, from page 2 a load asks for page 3, and a failure returns pageIndex to 2.
        pageIndex ++ ;
        controller.getLiveRoomList(HqyLiveSDK.GroupId ,
                pageIndex ,
                10 ,
                LiveRoomListResult.class ,
                this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Page 1 makes the result handler clear the rows and re-add headerItem.
        pageIndex = 1;
        controller.getLiveRoomList(HqyLiveSDK.GroupId ,
                pageIndex ,
                10 ,
                LiveRoomListResult.class ,
                this);
    }
}
