/*
 * Fetches the current user's politics list page by page and reports the parsed result or the error
 * to a listener. Each call builds a request, converts the response into PoliticListListResult,
 * applies the shared schedulers and subscribes. The subscription is stored in disposableList. As a
 * Parcelable it carries no fields, so unparcelling yields a newly constructed controller.
 */
package com.dralania.controller

import android.os.Parcel
import android.os.Parcelable
import android.util.Log

import com.pelrelia.app.user.controller.BaseController
import com.pelrelia.app.user.utils.RxUtils
import com.dralania.model.list.PoliticListListResult
import com.ixnevex.newsmodule.fragment.baoliao.TransUtils
import com.ixnevex.reslib.util.DataInvokeUtil

import io.reactivex.functions.Consumer

class MyPoliticsListController() : BaseController(), Parcelable, IPoliticListController {
    @JvmOverloads
    override fun getPoliticList(operationStatus: String, pageNumber: Int, orderField: String, userId: String?, listListener: PoliticsListListener?, navId: String?, title: String?) {
        val pageSize = 15
        // Only userId and pageNumber reach the request, with a fixed page size of 15; the other
        // string arguments are sent as empty strings.
        val disposable = DataInvokeUtil.getLanmeLorApi().getMyPoliticsList(userId, "", pageNumber, pageSize, "")
                .compose(TransUtils.fastJSonTransformByWriteOriginData(PoliticListListResult::class.java))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(Consumer {
                    Log.w("FUCK", "" + it)
                    // With a null listener, the result is dropped after logging.
                    listListener?.getPoliticListResult(it)
                }, Consumer { listListener?.getPoliticListError(it.toString()) })
        // Stored so the owning controller can dispose of the request.
        disposableList.add(disposable)
    }


    /**
     * Reads nothing, matching writeToParcel, which writes nothing.
     */
    constructor(parcel: Parcel) : this() {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this companion through the CREATOR name to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<MyPoliticsListController> {
        override fun createFromParcel(parcel: Parcel): MyPoliticsListController {
            return MyPoliticsListController(parcel)
        }

        override fun newArray(size: Int): Array<MyPoliticsListController?> {
            return arrayOfNulls(size)
        }
    }
}
