package com.pelrelia.nav2.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ixnevex.model.fragment.BaseFragment
import com.ixnevex.model.fragment.INaviateState
import com.ixnevex.model.news.CatalogItem
import com.ixnevex.model.view.floatwin.FloatButtonGroup
import com.ixnevex.reslib.enums.Navigate
import com.ixnevex.reslib.model.NavBarBackground
import com.pelrelia.scroller.IListItemScroller
import com.pelrelia.scroller.IScrollerRangeChangeListener
import com.pelrelia.scroller.IScrollerRangeChangeObserver
import org.json.JSONObject

const val FLAG_SCROLL_INIT = 0

const val FLAG_SCROLL_TOP = 1

const val FLAG_SCROLL_POSITION = 2

/**
 * A zero flag cannot be tested with a bitwise and, so it matches only when scrollFlags is exactly
 * 0.
 */
fun hasFlag(scrollFlags: Int, flag: Int): Boolean {
    return if (flag == 0) {
        scrollFlags == flag
    } else (scrollFlags and flag) != 0
}

/**
 * The base of the pages a tab or a second-level tab shows. It knows the navigate the page belongs
 * to, whether the page is the chosen one, its scroll range (FLAG_SCROLL_*, told to the registered
 * listeners, e.g. the home tab bar) and the float button of its list.
 */
open class HqySBFragment : BaseFragment(), INaviateState, IListItemScroller, IScrollerRangeChangeObserver {

    /** The view a tap on retries the load: the state view. */
    lateinit var loadingImage: View

    /** Arguments as given, or as saved with the instance state. */
    @JvmField
    var saveInstanceArguments: Bundle? = null

    @JvmField
    var hadChoosed = false

    var navigateIndex = 0

    /** The top bar is the home screen's here; pages keep no own toolbar. */
    var showToolBar = false
    var toolbarLayoutHeight = 0
    var toolbar: View? = null

    private var nid: String? = null
    private var scrollerFlag = FLAG_SCROLL_INIT
    private val scrollerListeners = ArrayList<IScrollerRangeChangeListener>()
    private var floatButtonGroup: FloatButtonGroup? = null

    override fun getLayoutResID(): Int = 0

    /** The page's own content (the root of its layout), over which a page lays its panels. */
    val realyContentView: ViewGroup?
        get() = mRootView

    override fun initView() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null && saveInstanceArguments == null) {
            saveInstanceArguments = savedInstanceState
        }
    }

    override fun initStateView() {
        super.initStateView()
        loadingImage = loadingView
    }

    fun setNid(id: String?) {
        nid = id
    }

    /** The navigate of the page: from the arguments, the catalog in them, or the host's intent. */
    open val navigate: Navigate?
        get() {
            val args = fragmentArguments ?: saveInstanceArguments
            args?.getParcelable<Navigate>("navigate")?.let { return it }
            args?.getParcelable<CatalogItem>("catalog")?.navigate?.let { return it }
            return activity?.intent?.getParcelableExtra("navigate")
        }

    /** The outermost fragment holding this page (the tab's page). */
    fun getRootFragment(): Fragment {
        var fragment: Fragment = this
        while (fragment.parentFragment != null) {
            fragment = fragment.parentFragment!!
        }
        return fragment
    }

    override fun choosed() {
        hadChoosed = true
    }

    override fun unChosoed() {
        hadChoosed = false
    }

    fun setScrollerFlag(flag: Int) {
        scrollerFlag = flag
        for (listener in ArrayList(scrollerListeners)) {
            listener.onScrollRangeChange(flag)
        }
    }

    fun hasScrollerFlag(flag: Int): Boolean = hasFlag(scrollerFlag, flag)

    /** Back to top and back; a page that scrolls says here whether it acted. */
    open fun handleScroller(): Boolean = false

    override fun dispatchScroller(): Boolean = handleScroller()

    override fun registerScrollerRangeChangeListener(listener: IScrollerRangeChangeListener?) {
        if (listener != null && !scrollerListeners.contains(listener)) {
            scrollerListeners.add(listener)
        }
    }

    override fun unregisterScrollerRangeChangeListener(listener: IScrollerRangeChangeListener?) {
        scrollerListeners.remove(listener)
    }

    /** Moves the content below a toolbar of the page; pages here have none. */
    open fun setRelayContentViewPadding() {
    }

    open fun needSetRealContentMargin(): Boolean = false

    open fun resetTopBackGroundHeight() {
    }

    open fun setTopBackground(navBarBackground: NavBarBackground, view: View) {
    }

    open fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean = false

    /** Shows the list's float button ("pendant" of the list reply) over the page. */
    fun initFloatWin(data: JSONObject?) {
        val frame = view as? ViewGroup ?: return
        var group = floatButtonGroup
        if (group == null) {
            group = FloatButtonGroup(frame.context)
            val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            lp.gravity = android.view.Gravity.END or android.view.Gravity.BOTTOM
            frame.addView(group, lp)
            floatButtonGroup = group
        }
        group.visibility = View.VISIBLE
        group.setData(data)
    }

    fun hideFloatWin() {
        floatButtonGroup?.visibility = View.GONE
    }

    companion object {
        const val TYPE_LOADING = "loading"
        const val TYPE_NO_CONTENT = "noContent"
        const val TYPE_NET_NOT_GIVE_FORCE = "network"
    }
}
