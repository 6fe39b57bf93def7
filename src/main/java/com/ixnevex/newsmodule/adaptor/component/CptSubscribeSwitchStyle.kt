/*
 * Binds a list component that shows up to three followed authors, each slot pairing an avatar
 * flipper with a name flipper and an attention badge. setViewHolderData sets the title and row
 * height, then takes one of two paths. A logged-in user is authenticated through
 * SpiderAttentionInvoker, whose success stores the returned token before requesting page 1 of the
 * list; otherwise fault requests the list with no token. onSuccess caches the records and fills
 * layer 0 of each slot, and the refresh button later writes a fresh random pick into each
 * flipper's hidden layer and flips to it. A LoginEvent received while the view is in a parent
 * reruns the load, and one received after it has left its parent tears the holder down.
 */
package com.ixnevex.newsmodule.adaptor.component

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper

import com.pelrelia.app.user.model.UserInfo
import com.ixnevex.assembly.util.ConfiguRation
import com.pelrelia.live.component.utils.GlideUtils
import com.ixnevex.model.component.ComponentItem
import com.ixnevex.model.eventbus.event.LoginEvent
import com.ixnevex.model.interfaces.DataInvokeCallBack
import com.ixnevex.model.news.CatalogItem
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.guanzhu.GuanZhuModel
import com.ixnevex.newsmodule.guanzhu.PageRecords
import com.ixnevex.newsmodule.utils.SpiderAttentionInvoker
import com.ixnevex.newsmodule.utils.SpiderFactoryReceiver
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig
import com.ixnevex.reslib.util.DataInvokeUtil
import com.lanmelor.details.MediaAuthorDetailActivity

import java.util.Random

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.xutils.common.Callback

/**
 * The holder is its own callback for the auth step (success and fault), for the list request
 * (onSuccess, onError, onCancelled) and for the refresh button's clicks.
 */
class CptSubscribeSwitchStyle(itemView: View) : RecyclerView.ViewHolder(itemView), Callback.CommonCallback<GuanZhuModel>, DataInvokeCallBack<SpiderFactoryReceiver>, View.OnClickListener {
    var title //标题
            : TextView = itemView.findViewById(R.id.title)

    var refresh: View = itemView.findViewById(R.id.refresh)

    var first: View = itemView.findViewById(R.id.first)
    var second: View = itemView.findViewById(R.id.second)
    var third: View = itemView.findViewById(R.id.third)

    /**
     * childArr, holders, attentionBtns, imageSwitchers and textSwitchers are parallel arrays
     * indexed 0 to 2 by slot, so index i in any of them refers to the same slot.
     */
    var childArr = arrayOf(first, second, third)

    var firstHolder = CptSwitchItemHolder(first)
    var secondHolder = CptSwitchItemHolder(second)
    var thirdHolder = CptSwitchItemHolder(third)

    var holders = arrayOf(firstHolder, secondHolder, thirdHolder)

    var attentionBtns = arrayOf(firstHolder.attention, secondHolder.attention, thirdHolder.attention)
    var imageSwitchers = arrayOf(firstHolder.imageSwitcher, secondHolder.imageSwitcher, thirdHolder.imageSwitcher)
    var textSwitchers = arrayOf(firstHolder.textSwitcher, secondHolder.textSwitcher, thirdHolder.textSwitcher)

    /**
     * Holds the latest list request so that loginState can cancel it once the holder has left its
     * parent.
     */
    var cancelable: Callback.Cancelable? = null

    /**
     * Flip interval in milliseconds, passed to all six flippers.
     */
    val INTERVAL = 500

    /**
     * Page size for list requests; each bind overwrites it from the component's getPage(), falling
     * back to 12.
     */
    var perPageSize: Int = 12

    var spiderAttentionInvoker: SpiderAttentionInvoker

    init {
        // Attach-state handling is handed to EventBusWhileAttached with this holder, which carries
        // the @Subscribe method loginState.
        itemView.addOnAttachStateChangeListener(EventBusWhileAttached(this))

        firstHolder.imageSwitcher.setFlipInterval(INTERVAL)
        secondHolder.imageSwitcher.setFlipInterval(INTERVAL)
        thirdHolder.imageSwitcher.setFlipInterval(INTERVAL)

        firstHolder.textSwitcher.setFlipInterval(INTERVAL)
        secondHolder.textSwitcher.setFlipInterval(INTERVAL)
        thirdHolder.textSwitcher.setFlipInterval(INTERVAL)

        setInOut(firstHolder.imageSwitcher)
        setInOut(secondHolder.imageSwitcher)
        setInOut(thirdHolder.imageSwitcher)

        setInOut(firstHolder.textSwitcher)
        setInOut(secondHolder.textSwitcher)
        setInOut(thirdHolder.textSwitcher)


        // The invoker reports back through success and fault below.
        spiderAttentionInvoker = SpiderAttentionInvoker(this)
        refresh.setOnClickListener(this)
        perPageSize = 12
    }

    var componentItem: ComponentItem? = null

    /**
     * Puts every flipper back on layer childIndex with flipping stopped, then binds the slot
     * clicks; onSuccess calls it with the default 0, the layer it has just filled.
     */
    fun resetAll(childIndex: Int = 0) {

        firstHolder.imageSwitcher.stopFlipping()
        firstHolder.imageSwitcher.displayedChild = childIndex

        secondHolder.imageSwitcher.stopFlipping()
        secondHolder.imageSwitcher.displayedChild = childIndex

        thirdHolder.imageSwitcher.stopFlipping()
        thirdHolder.imageSwitcher.displayedChild = childIndex


        firstHolder.textSwitcher.stopFlipping()
        firstHolder.textSwitcher.displayedChild = childIndex

        secondHolder.textSwitcher.stopFlipping()
        secondHolder.textSwitcher.displayedChild = childIndex

        thirdHolder.textSwitcher.stopFlipping()
        thirdHolder.textSwitcher.displayedChild = childIndex

        holders.forEach { holder ->
            holder.itemView.setOnClickListener {
                // Slots made INVISIBLE because fewer than three records arrived keep their space
                // but ignore clicks.
                if (holder.itemView.visibility == View.VISIBLE) {
                    MediaAuthorDetailActivity.start(it.context, holder.pageRecord?.userId)
                }
            }
        }

    }

    /**
     * 手动设置动画
     */
    fun setInOut(viewFlipper: ViewFlipper) {
        // The in-animation's end listener stops the flipper, so a flipper that is flipping halts
        // after one transition instead of cycling every INTERVAL.
        viewFlipper.setInAnimation(itemView.context, R.anim.cpy_sub_switch_in)
        viewFlipper.setOutAnimation(itemView.context, R.anim.cpy_sub_switch_out)
        viewFlipper.inAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation) {
                viewFlipper.stopFlipping()
                Log.w("FUCK", "显示动画执行完毕" + " " + viewFlipper + " ")

            }

            override fun onAnimationStart(animation: Animation?) {

            }
        })
    }


    override fun onClick(v: View) {
        if (v == refresh) {
            refresh()
        }
    }

    /**
     * Example: with 12 cached records, three are drawn; for each slot the flipper child not on
     * screen (index 1 while 0 is displayed) gets the new record, then showNext slides it in. The
     * text flipper's layer is chosen by the image flipper's index, so both must hold matching
     * children.
     */
    fun refresh() {
        val randon = random(3, cacheData!!)
        randon.forEachIndexed { index, pageRecords ->
            val currenView = imageSwitchers[index].getCurrentView()
            var needShowIndexLayer = 0
            // With two children this leaves the index of the one not shown; with more it is the
            // last index that is not current.
            for (i in 0..imageSwitchers[index].getChildCount() - 1) {
                if (imageSwitchers[index].getChildAt(i) != currenView) {
                    needShowIndexLayer = i
                }
            }
            val view = imageSwitchers[index].getChildAt(needShowIndexLayer) as ImageView
            val childAt1 = textSwitchers[index].getChildAt(needShowIndexLayer) as TextView
            setChildData(pageRecords, view, childAt1, attentionBtns[index], index)

            imageSwitchers[index].showNext()
            textSwitchers[index].showNext()
        }

    }


    var cacheData: List<PageRecords>? = null
    var catalogItem: CatalogItem? = null


    /**
     * Also updates the slot holder's pageRecord, which the click listener bound in resetAll reads.
     * The badge uses un_attention when the author is already followed and attention otherwise.
     */
    fun setChildData(item: PageRecords, imageView: ImageView, accountName: TextView, attentionStatus: View, currentIndex: Int) {
        holders[currentIndex].setPageRecord(item)
        GlideUtils.loadUrl(item.userImage, imageView, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), false, true)
        accountName.text = item.userNickName
        if (item.attention) {
            attentionStatus.setBackgroundResource(R.drawable.un_attention)
        } else {
            attentionStatus.setBackgroundResource(R.drawable.attention)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginState(loginEvent: LoginEvent) {
        loginEvent.toString()

        if (itemView == null) {
            EventBus.getDefault().unregister(this)
        } else if (itemView.parent == null) {
            if (this.spiderAttentionInvoker != null) {
                this.spiderAttentionInvoker.destory()
            }
            if (cancelable != null && !cancelable!!.isCancelled) {
                cancelable!!.cancel()
            }
            EventBus.getDefault().unregister(this)
        } else {
            setViewHolderData(componentItem)
        }

    }

    var flag = false

    fun setViewHolderData(viewHolderData: ComponentItem?) {
        componentItem = viewHolderData



        title.setText(componentItem?.title)
        // text_align 1 centres the title; any other value, or a null item, aligns it to the start.
        if (componentItem != null && componentItem!!.text_align == 1) {
            title.setGravity(Gravity.CENTER)
        } else {
            title.setGravity(Gravity.START or Gravity.CENTER_VERTICAL)
        }

        // trigger 为 2 且不是今天首次打开时隐藏组件
        try {
            var trigger: Int? = 1
            val otherField = if (componentItem != null) componentItem!!.orginDataObject?.optJSONObject("other_field") else null
            // trigger falls back to 1 when other_field or its trigger key is missing.
            trigger = otherField?.optInt("trigger", 1) ?: 1

            if (trigger != null && trigger == 2) {
                if (!AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.isTodayFirst) {
                    // The row is shrunk to a height of 1 and the return skips the list request
                    // entirely.
                    itemView.run { if (layoutParams != null) {
                        layoutParams.height = 1
                        requestLayout()
                    } }
                    return
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()

        }

        // A recycled holder may have been shrunk by an earlier bind, so normal height is restored
        // before loading.
        itemView.run { if (layoutParams != null) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            requestLayout()
        } }

        val userInfo = UserInfo.getUserInfo(itemView.context)


        perPageSize = viewHolderData?.getPage() ?: 12
        // Logged-in users first exchange token and user id for an access token; others request the
        // list with no token through fault.
        if (userInfo.isLogin) {
            spiderAttentionInvoker.spiderAuth(userInfo.token, userInfo.userid)
        } else {
            fault(null)
        }
    }



    override fun success(data: SpiderFactoryReceiver) {
        // A true state with a non-empty token stores it under access_token in ConfiguRation and on
        // the saved UserInfo before the list request uses it; anything else falls back to the
        // request with no token.
        if (data.state && !TextUtils.isEmpty(data.access_token)) {
            val access = ConfiguRation(itemView.context)
            access.shardString("access_token", data.access_token)

            val userInfo = UserInfo.getUserInfo(itemView.context)
            userInfo.cmsAccessToken = data.access_token
            userInfo.saveUserInfo(itemView.context)


            cancelable = DataInvokeUtil.guanzhuliebiao(1, perPageSize, data.access_token, this)
        } else {
            fault(null)
        }
    }

    override fun fault(data: Any?) {
        // Requests page 1 with a null token, both for users who are not logged in and after a
        // failed auth.
        cancelable = DataInvokeUtil.guanzhuliebiao(1, perPageSize, null, this)

    }


    override fun onSuccess(result: GuanZhuModel) {
        try {


            val recordsList = result.data.pageRecords
            cacheData = recordsList
            // A null record list makes the !! throw; the catch below swallows it and the slots
            // keep their earlier contents.
            recordsList!!.forEach {
                val userImage = it.userImage
                GlideUtils.loadUrl(userImage, itemView.context)

            }


            // With more than three records, three random ones fill the slots and refresh is shown.
            // With three or fewer they fill the slots in order and refresh is hidden; for example,
            // two records leave slot 2 INVISIBLE.
            if (recordsList.size > 3) {
                refresh.setVisibility(View.VISIBLE)
                val result = random(3, recordsList)

                childArr.forEachIndexed { index, view ->
                    view.visibility = View.VISIBLE
                    val records = result[index]
                    val view = imageSwitchers[index].getChildAt(0) as ImageView
                    val childAt1 = textSwitchers[index].getChildAt(0) as TextView
                    setChildData(records, view, childAt1, attentionBtns[index], index)
                }

                resetAll()

            } else {
                refresh.setVisibility(View.GONE)
                childArr.forEachIndexed { index, view ->
                    if (index >= recordsList.size) {
                        view.visibility = View.INVISIBLE
                    } else {
                        view.visibility = View.VISIBLE

                        val records = recordsList[index]
                        val view = imageSwitchers[index].getChildAt(0) as ImageView
                        val childAt1 = textSwitchers[index].getChildAt(0) as TextView
                        setChildData(records, view, childAt1, attentionBtns[index], index)
                    }
                }

                resetAll()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Picks needSize distinct records, compared by equals, and returns the original list as it is
     * when needSize exceeds its size. Each pick is first drawn from the whole list; a draw that
     * hits a record already chosen is redrawn from indices below needSize only. Example: from 12
     * records the draws 7, 2 and 7 again lead to a redraw from 0 to 2.
     */
    fun random(needSize: Int, originList: List<PageRecords>): List<PageRecords> {
        val result = arrayListOf<PageRecords>()
        if (needSize > originList.size) return originList

        val rad = Random()
        while (result.size < needSize) {
            var index = rad.nextInt(originList.size)
            while (result.indexOf(originList[index]) != -1) {
                index = rad.nextInt(needSize)
            }
            result.add(originList[index])
        }
        return result
    }

    /**
     * Errors and cancellations are only logged; the slots keep whatever they showed before.
     */
    override fun onError(ex: Throwable, isOnCallback: Boolean) {
        ex.printStackTrace()
    }

    override fun onCancelled(cex: Callback.CancelledException) {
        cex.printStackTrace()
    }

    override fun onFinished() {

    }
}
