/*
 * Binds one red envelope row and lets the user claim it by tapping the state label.
 * onBindViewHolder fills in title, deadline and amount, then styles the label as claimed (status
 * 1: grey rounded background, not clickable) or as waiting (the layout's own text and background,
 * clickable). A tap on a waiting label disables it, stores the bound item in the row's tag and
 * calls getRedEnvelope. The response callbacks compare that tag with mData, the item bound at that
 * moment, before touching the row.
 */
package com.ixnevex.appfactory.adaptor

import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.View
import android.widget.TextView

import com.base.BaseAdapter
import com.pelrelia.app.user.model.UserInfo
import com.pelrelia.app.user.utils.RxUtils
import com.ixnevex.appfactory.R
import com.ixnevex.appfactory.model.RedEnvelopeData
import com.ixnevex.assembly.util.DrawableUtils
import com.ixnevex.assembly.util.Utility
import com.ixnevex.newsmodule.pay.MemberUtils
import com.ixnevex.reslib.util.DataInvokeUtil

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import org.json.JSONObject

class MyWaitRedEnvelopeViewHolder(itemView : View)
    : BaseAdapter.BaseViewHolder<RedEnvelopeData>(itemView) {

    private val mTvRedEnvelopeState : TextView
    private val mTvRedEnvelopeTitle : TextView
    private val mTvRedEnvelopeEndTime : TextView
    private val mTvRedEnvelopeMoney : TextView
    /**
     * Holds the label text from the layout, read before any bind changes it, so the waiting state
     * can be restored on a recycled row.
     */
    private val mWaitStateText : CharSequence
    private var mRedEnvelopeState : Boolean = false

    init {
        mTvRedEnvelopeState= itemView.findViewById(R.id.tv_red_envelope_state)
        // This must run before the first bind, which may replace the text with the claimed label.
        mWaitStateText = mTvRedEnvelopeState.text
        mTvRedEnvelopeTitle = itemView.findViewById(R.id.tv_title)
        mTvRedEnvelopeEndTime = itemView.findViewById(R.id.tv_time)
        mTvRedEnvelopeMoney = itemView.findViewById(R.id.tv_money)
        mTvRedEnvelopeState.setOnClickListener(object : View.OnClickListener{
            override fun onClick(it: View) {
                if (!mRedEnvelopeState){
                    // Disabling the label at once keeps repeated taps from sending more claim
                    // requests while one is pending.
                    it.isClickable = false
                    // The tag records which item the claim is for, so the callbacks can tell
                    // whether the row has since been rebound to another item.
                    itemView.tag = mData
                    getRedEnvelope()
                }
            }
        })
    }

    override fun onBindViewHolder(position: Int, data: RedEnvelopeData, adapter: BaseAdapter<RedEnvelopeData>) {
        super.onBindViewHolder(position, data, adapter)
        mTvRedEnvelopeTitle.text = mData?.scene_name
        mTvRedEnvelopeEndTime.text = String.format("%s前可领取",mData?.end_time_format)
        mTvRedEnvelopeMoney.text = mData?.receive_price
        // Only status 1 gets the claimed style; any other value, or a null mData, falls through to
        // the waiting style.
        if (mData?.status == 1){
            // Builds a grey background with rounded corners; the radius is the dimen15 value
            // converted to whole pixels by toInt.
            val drawableBuilder = DrawableUtils.GradientDrawableBuilder()
                    .setColor(0xffdddddd.toInt())
                    .setRadius(mTvRedEnvelopeState
                            .resources
                            .getDimension(R.dimen.dimen15)
                            .toInt())
                    .create()
            mTvRedEnvelopeState.text = "已领取"
            mTvRedEnvelopeState.background = drawableBuilder
            mTvRedEnvelopeState.isClickable = false
        }else {
            // Text and clickability are restored here, so a recycled holder that last showed a
            // claimed item can be claimed again.
            mTvRedEnvelopeState.text = mWaitStateText
            mTvRedEnvelopeState.isClickable = true
            mTvRedEnvelopeState.setBackgroundResource(R.drawable.wait_receive_red_envelope_bg)
        }

    }

    /**
     * Posts a claim for mData's red_code with the current user's id and type "1". The work is
     * scheduled by RxUtils.schedulersTransformer, and the result comes back to the observer below.
     */
    private fun getRedEnvelope(){
        if (mData == null){
            Log.e(tag,"mData is null ")
            return
        }
        val userInfo = UserInfo.getUserInfo(itemView.context)
        val map = HashMap<String, String>()
        map["user_id"] = userInfo.userid
        map["type"] = "1"
        map["red_code"] = mData!!.red_code
        DataInvokeUtil.getLanmeLorApi()
                .receiveRedEnvelope(map)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(object : Observer<JSONObject>{
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(jsonObject: JSONObject) {
                        try {
                            // A missing "state" counts as false, so it follows the error branch.
                            val state = jsonObject.optBoolean("state", false)
                            if (state){
                                // only update the view if the holder still shows the item that was claimed
                                if (itemView.tag == mData){
                                    val drawableBuilder = DrawableUtils.GradientDrawableBuilder()
                                            .setColor(0xffdddddd.toInt())
                                            .setRadius(mTvRedEnvelopeState
                                                    .resources
                                                    .getDimension(R.dimen.dimen15)
                                                    .toInt())
                                            .create()
                                    mTvRedEnvelopeState.background = drawableBuilder
                                    mTvRedEnvelopeState.text = "已领取"
                                    // Setting status on the data object itself means a later bind
                                    // of the same item keeps the claimed style; the label is left
                                    // unclickable after a successful claim.
                                    mData?.status = 1
                                    MemberUtils.refreshMemberInfo()
                                }
                            }else {
                                // A failure shows the server's error description and re-enables
                                // the label so the user can tap again.
                                val error = jsonObject.optJSONObject("error")
                                Utility.showToast(itemView.context,error.optString("description"))
                                mTvRedEnvelopeState.isClickable = true
                            }
                        }catch (e : Exception){
                            // An exception while handling the response shows a generic failure
                            // toast instead.
                            Utility.showToast(itemView.context,"领取红包失败")
                        }

                    }

                    // Network or stream errors show a toast and make the label clickable again if
                    // the holder still shows the item that was claimed.
                    override fun onError(e: Throwable) {
                        Utility.showToast(itemView.context,"领取红包失败")
                        if (itemView.tag == mData){
                            mTvRedEnvelopeState.isClickable = true
                        }
                    }

                })
    }
}
