/*
 * Shows a refreshable, paged list of red envelopes for the status passed in the "status" argument,
 * which defaults to 1. That value picks both the row adapter through AdapterStrategy and the
 * status the presenter requests. The presenter reports back through the four onRefresh/onLoadMore
 * hooks, which end the refresh layout's animations and fill or extend the adapter. Loading starts
 * in initView and again when the tab is chosen while getChoesd() is still false.
 */
package com.ixnevex.appfactory.fragment.redenvelope

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.base.BaseAdapter
import com.base.BaseRefreshContract
import com.base.BaseRefreshFragment
import com.ixnevex.appfactory.model.RedEnvelopeData
import com.ixnevex.appfactory.model.RedEnvelopeListData

import org.json.JSONObject

class MyReceivedRedEnvelopeFragment : BaseRefreshFragment<MyReceivedRedEnvelopePresenter, RedEnvelopeListData, RedEnvelopeData>() {

    override fun initView() {
        super.initView()
        getP()?.start()
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false)
    }

    override fun getAdapter(): BaseAdapter<RedEnvelopeData> {
        return AdapterStrategy.createAdapter(context!!,arguments!!.getInt("status", 1))
    }

    override fun getPresenter(): MyReceivedRedEnvelopePresenter {
        return MyReceivedRedEnvelopePresenter(
                this,
                context!!,
                arguments!!.getInt("status", 1))
    }

    /**
     * The list is always replaced, even with an empty one, so rows from an earlier load are
     * cleared when the server returns no entries.
     */
    override fun onRefreshSuccess(data: RedEnvelopeListData) {
        getSmartRefreshLayout()?.finishRefresh()
        val list = ArrayList<RedEnvelopeData>()
        if (data.meta != null && !data.meta.isEmpty()) {
            for (datum in data.meta) {
                list.add(datum)
            }
            closeStateView()
        }else {
            showStateView(TYPE_NO_CONTENT, false)
        }
        getBaseAdapter()?.setListData(list)
    }


    /**
     * A JSONObject means the server answered with a failure; anything else, such as the empty
     * string the presenter sends on network errors, shows the network state.
     */
    override fun onRefreshFailed(data: Any?) {
        getSmartRefreshLayout()?.finishRefresh()
        if (data is JSONObject)
            showStateView(TYPE_NO_CONTENT, false)
        else showStateView(TYPE_NET_NOT_GIVE_FORCE,false)
    }

    /**
     * An empty or missing page marks the end of the data and leaves the current rows as they are.
     */
    override fun onLoadMoreSuccess(data: RedEnvelopeListData) {
        val list = ArrayList<RedEnvelopeData>()
        if (data.meta != null && !data.meta.isEmpty()){
            getSmartRefreshLayout()?.finishLoadMore()
            for (datum in data.meta) {
                list.add(datum)
            }
            getBaseAdapter()?.addListData(list)
        }else {
            getSmartRefreshLayout()?.finishLoadMoreWithNoMoreData()
        }
    }

    override fun onLoadMoreFailed(data: Any?) {
        getSmartRefreshLayout()?.finishLoadMore()
    }

    /**
     * Left empty; the presenter comes from getPresenter.
     */
    override fun setPresenter(presenter: BaseRefreshContract.BaseRefreshPresenter) {

    }

    override fun choosed() {
        // This runs before super.choosed(), so getChoesd() still holds its earlier value here.
        if (!getChoesd()) {
            getP()?.refresh()
            showStateView(TYPE_LOADING,false)
        }
        super.choosed()
    }

    override fun unChosoed() {
        super.unChosoed()
    }


}
