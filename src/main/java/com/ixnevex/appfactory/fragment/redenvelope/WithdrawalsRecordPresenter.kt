/*
 * Loads one user's withdrawal records in pages of 10 and reports them to a BaseRefreshView.
 * refresh and loadMore share the page counter and send the same withdrawList request, each with
 * its own observer. An observer parses the "data" field with Gson when "state" is true, and
 * otherwise reports a failure. The load-more path also steps the counter back after a failure.
 */
package com.ixnevex.appfactory.fragment.redenvelope

import android.content.Context
import android.util.Log

import com.base.BaseRefreshContract
import com.google.gson.Gson
import com.pelrelia.app.user.model.UserInfo
import com.pelrelia.app.user.utils.RxUtils
import com.ixnevex.appfactory.model.WithdrawListData
import com.ixnevex.reslib.util.DataInvokeUtil

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import org.json.JSONObject

/**
 * 提现记录-presenter
 */
class WithdrawalsRecordPresenter(view: BaseRefreshContract.BaseRefreshView<WithdrawListData>, context: Context) :
    BaseRefreshContract.BaseRefreshPresenter {
    val TAG = this.javaClass.simpleName

    val refreshView = view
    private val lanmeLorApi = DataInvokeUtil.getLanmeLorApi()

    /**
     * The user is read once at construction, and its userid is sent with every request.
     */
    private val userInfo = UserInfo.getUserInfo(context)

    private val refreshObserver = object : Observer<JSONObject> {
        override fun onComplete() {
        }

        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(t: JSONObject) {
            // optBoolean returns false when "state" is missing, so such a reply counts as a
            // failure.
            if (t.optBoolean("state")) {
                try {
                    // Any Gson parse error is caught and reported as a failed refresh with the raw
                    // reply.
                    val withdrawListData = Gson().fromJson(t.optString("data").toString(), WithdrawListData::class.java)
                    refreshView.onRefreshSuccess(withdrawListData)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.e(TAG, "refreshObserver onNext error")
                    refreshView.onRefreshFailed(t)
                }
            } else {
                refreshView.onRefreshFailed(t)
            }
        }

        override fun onError(e: Throwable) {
            e.printStackTrace()
            // An empty string rather than a JSONObject tells the view this was a transport error,
            // not a server reply.
            refreshView.onRefreshFailed("")
        }

    }

    /**
     * This observer shares the page counter with refresh, so a refresh that runs between
     * load-mores resets it.
     */
    private val loadMoreObserver = object : Observer<JSONObject> {
        override fun onComplete() {
        }

        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(t: JSONObject) {
            if (t.optBoolean("state")) {
                try {
                    val withdrawListData = Gson().fromJson(t.optString("data").toString(), WithdrawListData::class.java)
                    refreshView.onLoadMoreSuccess(withdrawListData)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.e(TAG, "refreshObserver onNext error")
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
     * page starts at 1 and is sent as is, so the first loadMore asks for page 2; pageSize stays
     * fixed at 10.
     */
    private var page = 1
    private var pageSize = 10

    override fun refresh() {
        // After pages 1 to 3 have been loaded, a refresh asks for page 1 again, and the next
        // loadMore asks for page 2.
        page = 1
        lanmeLorApi
            .withdrawList(userInfo.userid, page, pageSize)
            .compose(RxUtils.schedulersTransformer())
            .subscribe(refreshObserver)
    }

    override fun loadMore() {
        // The counter is raised before the request and rolled back after a failure, so the
        // following load-more asks for the same page again.
        page++
        lanmeLorApi
            .withdrawList(userInfo.userid, page, pageSize)
            .compose(RxUtils.schedulersTransformer())
            .subscribe(loadMoreObserver)
    }

    override fun start() {
        // start only triggers a refresh; the fragment calls it from initView.
        refresh()
    }
}
