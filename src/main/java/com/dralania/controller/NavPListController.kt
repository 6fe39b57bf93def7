/*
 * Fetches one page of content components for a navigation id and hands the parsed result to an
 * optional list listener. The response is parsed by a transform that also keeps the raw JSON. A
 * map step then fills in default display switches and attaches each component's own raw JSON. A
 * scheduler transform runs before the success or error callback fires. Each subscription goes into
 * the inherited disposableList, and parcelling stores no state, so an unparcelled instance is a
 * fresh controller.
 */
package com.dralania.controller

import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import com.pelrelia.app.user.controller.BaseController
import com.pelrelia.app.user.utils.RxUtils
import com.dralania.model.list.PoliticListListResult
import com.ixnevex.model.news.ShowSwitch
import com.ixnevex.newsmodule.fragment.baoliao.TransUtils
import com.ixnevex.reslib.enums.GlobalSwitch
import com.ixnevex.reslib.util.DataInvokeUtil
import io.reactivex.disposables.Disposable

class NavPListController() : BaseController(), IPoliticListController , Parcelable {
	constructor(parcel: Parcel) : this()

    /**
     * Of the parameters, only navId, pageNumber and listListener shape this request; a null
     * listener means the result or error is dropped without notice.
     */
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
        var clientFlag = ""

		// OpenAfpAdv开启时，clientFlag值传递android
		if (DataInvokeUtil.OpenAfpAdv) {
			clientFlag = "android"
		}

        val disposable: Disposable =
            DataInvokeUtil.getLanmeLorApi()
                .getContentList(navId, pageNumber, pageSize, clientFlag)
                .compose(TransUtils.fastJSonTransformByWriteOriginData(PoliticListListResult::class.java))
                .map { t: PoliticListListResult ->
                    if (t.data != null) {
                        // Global switch values are copied only when the response carries no
                        // show_switch of its own, so a per-response switch object always wins.
                        if (t.data.show_switch == null) {
                            t.data.show_switch = ShowSwitch()
                            t.data.show_switch.allowShowComment = GlobalSwitch.allowShowComment
                            t.data.show_switch.allowShowHitCount = GlobalSwitch.allowShowHitCount
                            t.data.show_switch.allowShowInteractionCount = GlobalSwitch.allowShowInteractionCount
                            t.data.show_switch.allowShowPublishDate = GlobalSwitch.allowShowPublishDate
                            t.data.show_switch.allowShowSource = GlobalSwitch.allowShowSource
                        }
                    }

                    // 为每个组件补充显示开关和对应的原始JSON
                    if (t.data != null && t.data.components != null) {
                        // Every component shares the one ShowSwitch instance. Its raw JSON is
                        // looked up by the same index in the raw data.components array, so this
                        // relies on the parsed list keeping the raw order. If the raw array is
                        // missing, or has no object at that index, orginDataObject is null and
                        // orginData becomes the text "null", because Kotlin's toString on a null
                        // receiver returns that text.
                        for ((index, item) in t.data.components.withIndex()) {
                            val components = t.originData.optJSONObject("data")?.optJSONArray("components")
                            item.mShowSwitch = t.data?.show_switch
                            item.orginDataObject = components?.optJSONObject(index)
                            item.orginData = components?.optJSONObject(index).toString()

                        }
                    }
                    // The same result object is returned after being changed in place, not a copy.
                    t
                }
                .compose(RxUtils.schedulersTransformer())
            .subscribe(
                { result ->
                    Log.w("FUCK", result.toString())
                    listListener?.getPoliticListResult(result)
                },
                { throwable -> listListener?.getPoliticListError(throwable.toString()) }
            )
        // Keeping the disposable lets the base controller's lifecycle reach this subscription.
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
	 * Android finds a Parcelable's creator through a static field named CREATOR, which this named
	 * companion object provides.
	 */
	companion object CREATOR : Parcelable.Creator<NavPListController> {
		override fun createFromParcel(parcel: Parcel): NavPListController {
			return NavPListController(parcel)
		}

		override fun newArray(size: Int): Array<NavPListController?> {
			return arrayOfNulls(size)
		}
	}
}
