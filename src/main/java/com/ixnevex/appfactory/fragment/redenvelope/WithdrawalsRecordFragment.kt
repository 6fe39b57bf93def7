/*
 * Shows withdrawal records page by page in a vertical list, driven by WithdrawalsRecordPresenter.
 * initView starts the presenter, which asks for page 1. Refresh results replace the adapter's
 * list, and load-more results are appended to it. Empty or failed results switch to a state view
 * or end paging on smartRefreshLayout.
 */
package com.ixnevex.appfactory.fragment.redenvelope

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.base.BaseAdapter
import com.base.BaseRefreshContract
import com.base.BaseRefreshFragment
import com.ixnevex.appfactory.adaptor.WithdrawalsRecordAdapter
import com.ixnevex.appfactory.model.WithdrawData
import com.ixnevex.appfactory.model.WithdrawListData

import org.json.JSONObject

/**
 * 领取红包-提现记录
 */
class WithdrawalsRecordFragment : BaseRefreshFragment<WithdrawalsRecordPresenter, WithdrawListData, WithdrawData>() {

    override fun getAdapter(): BaseAdapter<WithdrawData> {
        return WithdrawalsRecordAdapter(context!!)
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    override fun setPresenter(presenter: BaseRefreshContract.BaseRefreshPresenter) {
    }

    override fun getPresenter(): WithdrawalsRecordPresenter {
        return WithdrawalsRecordPresenter(this, context!!)
    }

    override fun initView() {
        super.initView()
        p?.start()
    }

    override fun onRefreshSuccess(data: WithdrawListData) {
        // The refresh indicator is stopped before branching, so it stops for both a filled and an
        // empty result.
        smartRefreshLayout?.finishRefresh()

        var list = ArrayList<WithdrawData>()
        // A null or empty meta, for example a page with zero records, shows the no-content state
        // and leaves the old list in the adapter.
        if (data.meta != null && !data.meta.isEmpty()) {
            for (item in data.meta) {
                list.add(item)
            }
            // Assigning listData replaces the whole list, while load-more uses addListData to
            // append.
            baseAdapter?.listData = list
            closeStateView()
        } else {
            showStateView(TYPE_NO_CONTENT, false)
        }
    }

    override fun onRefreshFailed(data: Any?) {
        smartRefreshLayout?.finishRefresh()
        // The presenter passes the server's JSONObject when state is false or parsing fails, which
        // is shown as no content; its onError passes an empty string instead, which is shown as
        // the network state.
        if (data is JSONObject) {
            showStateView(TYPE_NO_CONTENT, false)
        } else {
            showStateView(TYPE_NET_NOT_GIVE_FORCE, false)
        }
    }

    override fun onLoadMoreSuccess(data: WithdrawListData) {
        var list = ArrayList<WithdrawData>()
        // With a page size of 10, a page that comes back with zero records ends paging through
        // finishLoadMoreWithNoMoreData instead of only stopping the spinner.
        if (data.meta != null && !data.meta.isEmpty()) {
            smartRefreshLayout?.finishLoadMore()
            for (item in data.meta) {
                list.add(item)
            }
            baseAdapter?.addListData(list)
        } else {
            smartRefreshLayout?.finishLoadMoreWithNoMoreData()
        }
    }

    override fun onLoadMoreFailed(data: Any?) {
        // After a failure the presenter has rolled its page counter back, so the next load-more
        // asks for the failed page again.
        smartRefreshLayout?.finishLoadMore()
    }
}
