/*
 * Loads paged political lists and single detail records through the same API facade, delivering
 * each result or error string to an optional listener. The list call chooses one of two API
 * overloads based on the title, parses with the transform that keeps raw data, and then applies
 * the scheduler transform. The detail call follows the same chain but uses the plain parsing
 * transform. Both subscriptions are added to the inherited disposableList, and parcelling carries
 * no state.
 */
package com.dralania.controller

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import com.pelrelia.app.user.controller.BaseController
import com.pelrelia.app.user.utils.RxUtils
import com.dralania.model.detail.PoliticsDetailResult
import com.dralania.model.list.PoliticListListResult
import com.ixnevex.newsmodule.fragment.baoliao.TransUtils
import com.ixnevex.reslib.util.DataInvokeUtil

class PoliticsListController() : BaseController(), IPoliticListController , Parcelable {
	constructor(parcel: Parcel) : this()

    @JvmOverloads
    override fun getPoliticList(
        operationStatus: String,
        pageNumber: Int,
        orderField: String,
        authorId: String?,
        listListener: PoliticsListListener?,
        navId: String?,
        title: String?,
    ) {
        val pageSize = 15
        // TextUtils.isEmpty is true for both null and "", so either one uses the five-argument
        // overload without a title; a title such as "tax" selects the six-argument form.
        val disposable = (if (TextUtils.isEmpty(title)) {
            DataInvokeUtil.getLanmeLorApi().getPoliticsList(authorId, operationStatus, pageNumber, pageSize, orderField)
        } else {
            DataInvokeUtil.getLanmeLorApi().getPoliticsList(authorId, operationStatus, pageNumber, pageSize, orderField,title)
        })
            .compose(TransUtils.fastJSonTransformByWriteOriginData(PoliticListListResult::class.java))
            .compose(RxUtils.schedulersTransformer())
            .subscribe(
                { result ->
                    Log.w("FUCK", result.toString())
                    listListener?.getPoliticListResult(result)
                },
                { throwable -> listListener?.getPoliticListError(throwable.toString()) }
            )
        disposableList.add(disposable)
    }

    @JvmOverloads
    fun getDetail(id:Long,detailListener: PoliticsDetailListener?=null,userId:String?="",authorId: String?="") {
        val disposable =
            DataInvokeUtil.getLanmeLorApi()
                .getPoliticsDetail(id,4,userId,authorId)
                .compose(TransUtils.fastJSonTransform(PoliticsDetailResult::class.java))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(
                    { result ->
                        Log.w("FUCK", result.toString())
                        detailListener?.getPoliticDetailResult(result)
                    },
                    { throwable -> detailListener?.getPoliticDetailError( throwable.toString()) }
                )
        // Like the list call, the subscription is handed to the base controller's disposableList.
        disposableList.add(disposable)
    }

    override fun destory() {
        super.destory()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

    }

    override fun describeContents(): Int {
        return 0
    }


	/**
	 * This is the required CREATOR; each created instance ignores the parcel contents, matching
	 * the empty writeToParcel.
	 */
	companion object CREATOR : Parcelable.Creator<PoliticsListController> {
		override fun createFromParcel(parcel: Parcel): PoliticsListController {
			return PoliticsListController(parcel)
		}

		override fun newArray(size: Int): Array<PoliticsListController?> {
			return arrayOfNulls(size)
		}
	}
}
