/*
 * Loads the user's red envelope list for one status, pageSize entries per page, and hands the
 * parsed result to the view. refresh resets page to 1 and subscribes refreshObserver; loadMore
 * advances page and subscribes loadMoreObserver. Both requests go through redPacketList with the
 * user id read at construction. Each observer checks "state", parses the "data" string with Gson
 * into RedEnvelopeListData, and calls the view's success or failure hook. Server failures pass the
 * whole response and network errors pass an empty string, which lets the fragment tell the two
 * apart.
 */
package com.ixnevex.appfactory.fragment.redenvelope

import android.content.Context
import android.util.Log

import com.base.BaseRefreshContract
import com.google.gson.Gson
import com.pelrelia.app.user.model.UserInfo
import com.pelrelia.app.user.utils.RxUtils
import com.ixnevex.appfactory.model.RedEnvelopeListData
import com.ixnevex.reslib.util.DataInvokeUtil

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import org.json.JSONObject

class MyReceivedRedEnvelopePresenter(view : BaseRefreshContract.BaseRefreshView<RedEnvelopeListData>, context: Context, status: Int)
    : BaseRefreshContract.BaseRefreshPresenter {

    val TAG = this.javaClass.simpleName
    val refreshView : BaseRefreshContract.BaseRefreshView<RedEnvelopeListData>
    private val lanmeLorApi: DataInvokeUtil.LanmeLorApi
    private val userInfo : UserInfo
    private val mStatus : Int
    /**
     * The same observer instance is subscribed on every refresh.
     */
    private val refreshObserver = object : Observer<JSONObject> {

        override fun onComplete() {

        }

        override fun onSubscribe(d: Disposable) {

        }

        override fun onNext(t: JSONObject) {
            // Without a default, optBoolean returns false when "state" is missing.
            val state = t.optBoolean("state")
            if (state) {
                val data = t.optString("data")
                try {
                    val redEnvelopeListData = Gson().fromJson<RedEnvelopeListData>(data.toString(), RedEnvelopeListData::class.java!!)
                    refreshView.onRefreshSuccess(redEnvelopeListData)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.e(TAG, "refreshObserver onNext error")
                    // A body that cannot be parsed is reported like a server failure, with the
                    // full response.
                    refreshView.onRefreshFailed(t)
                }


            } else {
                refreshView.onRefreshFailed(t)
            }
        }

        override fun onError(e: Throwable) {
            e.printStackTrace()
            refreshView.onRefreshFailed("")
        }
    }

    private val loadMoreObserver = object : Observer<JSONObject> {

        override fun onComplete() {}

        override fun onSubscribe(d: Disposable) {

        }

        override fun onNext(t: JSONObject) {
            val state = t.optBoolean("state")
            if (state) {
                val data = t.optString("data")
                try {
                    val redEnvelopeListData = Gson().fromJson<RedEnvelopeListData>(data.toString(), RedEnvelopeListData::class.java!!)
                    refreshView.onLoadMoreSuccess(redEnvelopeListData)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.e(TAG, "loadMoreObserver onNext error")
                    // For example, if loading page 3 fails, page returns to 2, so the next
                    // loadMore asks for page 3 again.
                    page--
                    refreshView.onLoadMoreFailed(t)
                }


            } else {
                page--
                refreshView.onLoadMoreFailed(t)
            }
        }

        override fun onError(e: Throwable) {
            page--
            refreshView.onLoadMoreFailed("")
            e.printStackTrace()
        }
    }
    /**
     * The page count starts at 1; every request asks for pageSize entries, which is 10 here.
     */
    private var page : Int = 1
    private var pageSize = 10

    init {
        this.refreshView = view
        this.lanmeLorApi = DataInvokeUtil.getLanmeLorApi()
        // This snapshot supplies the user id for every later request.
        this.userInfo = UserInfo.getUserInfo(context)
        this.mStatus = status
    }

    override fun refresh() {
        // Resetting to 1 means the next loadMore after a refresh asks for page 2.
        page = 1
        lanmeLorApi.redPacketList(userInfo.userid,mStatus,page,pageSize)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(refreshObserver)
    }

    override fun loadMore() {
        // The page is advanced before the request and rolled back on failure, so a retry after
        // an error asks for that page again.
        page ++
        lanmeLorApi.redPacketList(userInfo.userid,mStatus,page,pageSize)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(loadMoreObserver)
    }

    /**
     * Called once by the fragment's initView to load the first page.
     */
    override fun start() {
        refresh()
    }



}
