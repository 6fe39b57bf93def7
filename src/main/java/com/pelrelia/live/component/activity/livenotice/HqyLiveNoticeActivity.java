/*
 * Lists live notices. onCreate wires the toolbar's back icon to onClick, sets up a linear list
 * with HqyLiveNoticeListAdapter, and asks HqyLiveNoticeController for the notices with this
 * activity as the callback. A result replaces the adapter's data, and a failure shows its message
 * in a snackbar on the list. onDestroy disposes the controller before the activity is torn down.
 */
package com.pelrelia.live.component.activity.livenotice;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelrelia.live.component.R;
import com.pelrelia.live.component.activity.BaseActivity;
import com.pelrelia.live.component.model.callback.LiveNoticeListResult;
import com.pelrelia.live.component.utils.ViewUtils;
import com.pelrelia.live.component.view.holder.livenotice.HqyLiveNoticeListAdapter;
import com.pelrelia.live.component.view.toolbar.HqyLiveActivityToolBar;
import com.pelrelia.live.sdk.controller.HqyLiveNoticeController;
import com.pelrelia.live.sdk.interfaces.ILiveNotice;

import java.util.List;

/**
 * The live notices, opened from the live profile: lives announced ahead, with their time.
 */
public class HqyLiveNoticeActivity extends BaseActivity implements HqyLiveNoticeController.LiveNoticeCallBack {

    /**
     * Created with the activity, so the request in onCreate can go out at once and onDestroy
     * always has an instance to dispose.
     */
    HqyLiveNoticeController noticeController = new HqyLiveNoticeController();
    HqyLiveNoticeListAdapter noticeListAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((HqyLiveActivityToolBar) findViewById(R.id.hqyLiveToolBar)).setHqyLiveToolBarLeftIconClickListener(this);
        RecyclerView noticeList = (RecyclerView) findViewById(R.id.hqyLiveNoticeList);
        noticeList.setLayoutManager(ViewUtils.generateRecyclerLinearLayoutManager(this, true));
        noticeListAdapter = new HqyLiveNoticeListAdapter(this);
        noticeList.setAdapter(noticeListAdapter);
        // The request is made after the adapter is set, so a result always finds noticeListAdapter
        // non-null.
        noticeController.getLiveNotice(LiveNoticeListResult.class, this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.hqylive_activity_livenotice;
    }

    @Override
    public void onClick(View v) {
        // The only view given this listener is the toolbar's left icon, so any click here closes
        // the screen.
        finish();
    }

    @Override
    public void getLiveNoticeResult(List<ILiveNotice> notices) {
        noticeListAdapter.setData(notices);
    }

    @Override
    public void getLiveNoticeFault(String msg) {
        ViewUtils.showSnackBar(findViewById(R.id.hqyLiveNoticeList), msg);
    }

    @Override
    protected void onDestroy() {
        // The controller is disposed before super.onDestroy runs.
        noticeController.dispose();
        super.onDestroy();
    }
}
