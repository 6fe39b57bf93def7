/*
 * Fetches tag categories and author lists over the network with RxJava, parses the JSON bodies
 * into model classes and reports the outcome to the RefreshView. The view sets tagId and
 * searchString before each refresh call, and they become the request's query parameters.
 */
package com.dralania.fragment

import android.annotation.SuppressLint
import android.util.Log
import com.base.BaseRefreshContract
import com.pelrelia.app.user.utils.RxUtils
import com.dralania.model.filter.AuthorListResult
import com.ixnevex.newsmodule.fragment.baoliao.TransUtils
import com.ixnevex.reslib.util.DataInvokeUtil
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import com.dralania.model.PoliticsMediaNumberTypeGroupListData

class Presenter(val refreshView: RefreshView) : BaseRefreshContract.BaseRefreshPresenter {

    private val TAG = Presenter::class.java.simpleName

    override fun loadMore() { }

    /**
     * An empty value means no tag filter is sent.
     */
    var tagId = ""

    var searchString = ""

    @SuppressLint("CheckResult")
    override fun start() {
        // A successful response with an empty category list is reported as a failure. If isState
        // is false, neither callback runs.
        DataInvokeUtil.getLanmeLorApi().getPoliticsMediaNumberTypeGroup()
                .compose(TransUtils.fastJSonTransform(PoliticsMediaNumberTypeGroupListData::class.java))
                .compose(RxUtils.schedulersTransformer())
                .subscribe({
                    if (it.isState) {
                        if (it.data.meta.isNotEmpty()) {
                            refreshView.onGetClassifySuccess(it)
                        } else {
                            refreshView.onGetClassifyFailed(null)
                        }
                    }
                }, {
                    Log.d(TAG, "result $it")
                    refreshView.onGetClassifyFailed("net not give force $it")
                })
    }

    /**
     * Empty strings are left out of the query map, so with both values empty the request carries
     * no filters. For example, searchString "abc" and tagId "5" send username_by_like=abc and
     * tag_id=5.
     */
    override fun refresh() {
        val map = HashMap<String, String>()
        if (searchString.isNotEmpty()) {
            map["username_by_like"] = searchString
        }
        if (tagId.isNotEmpty() && tagId.count() > 0) {
            map["tag_id"] = tagId
        }

        val observer = object : Observer<AuthorListResult> {
            override fun onComplete() { }

            override fun onSubscribe(d: Disposable) { }

            override fun onNext(t: AuthorListResult) {
                // A response with isState false is reported as a failure with null data, the same
                // callback a network error reaches.
                if (t.isState) {
                    refreshView.onRefreshSuccess(t)
                } else {
                    refreshView.onRefreshFailed(null)
                }
            }

            override fun onError(e: Throwable) {
                refreshView.onRefreshFailed("net not give force")
            }

        }

        DataInvokeUtil.getLanmeLorApi().getPoliticsAuthorList(map)
                .compose(TransUtils.fastJSonTransform(AuthorListResult::class.java))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(observer)
    }

}
