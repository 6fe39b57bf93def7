/*
 * Shows a vertical list of RedEnvelopeData items. The overrides hand an adapter, a linear layout
 * manager and a MyReceivedRedEnvelopePresenter to BaseRefreshFragment. initView runs the base
 * setup and then starts the presenter, whose results come back through the refresh and load-more
 * callbacks.
 */
package com.ixnevex.appfactory.fragment.redenvelope

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.base.BaseAdapter
import com.base.BaseRefreshContract
import com.base.BaseRefreshFragment
import com.ixnevex.appfactory.adaptor.MyWaitRedEnvelopeAdapter
import com.ixnevex.appfactory.model.RedEnvelopeData
import com.ixnevex.appfactory.model.RedEnvelopeListData

/**
 * 我的红包-待领取fragment
 */
class MyWaitReceivedRedEnvelopeFragment :
    BaseRefreshFragment<MyReceivedRedEnvelopePresenter, RedEnvelopeListData, RedEnvelopeData>() {
    override fun getAdapter(): BaseAdapter<RedEnvelopeData> {
        // context!! throws if the fragment has no context, so this may run only while the fragment
        // is attached.
        return MyWaitRedEnvelopeAdapter(context!!)
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    override fun getPresenter(): MyReceivedRedEnvelopePresenter {
        return MyReceivedRedEnvelopePresenter(this, context!!, 0)
    }

    override fun initView() {
        super.initView()
        // The safe call skips start when p is null; the base initView has already run, so the
        // views exist before any data arrives.
        p?.start()
    }

    override fun onRefreshSuccess(data: RedEnvelopeListData) {
        // Fills the list with placeholder items
        var l = ArrayList<RedEnvelopeData>()
        // 0..10 is inclusive, so the list gets 11 empty items; the data argument is not read.
        for (i in 0..10) {
            l.add(RedEnvelopeData())
        }
        baseAdapter?.listData = l
        closeStateView()
    }

    override fun onRefreshFailed(data: Any?) {
    }

    override fun onLoadMoreSuccess(data: RedEnvelopeListData) {
    }

    override fun onLoadMoreFailed(data: Any?) {
    }

    override fun setPresenter(presenter: BaseRefreshContract.BaseRefreshPresenter) {
    }
}
