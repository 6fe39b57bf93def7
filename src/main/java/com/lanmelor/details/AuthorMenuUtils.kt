/*
 * Builds an author detail screen's menus from one author-menu request: a tab strip over a view
 * pager for the top menu, and a row of bottom buttons that open dropdown lists. getAuthorMenu
 * fetches and parses the result, passes it to showTabLayoutMenu, then adds the bottom buttons.
 * Each button goes through showAuthorMenuPop, which either acts at once through menuItemClickCall
 * or shows a popup cached per button. The code shares the activity's frags, viewPager, mTabLayout,
 * popMenuMap and the menuPopBg backdrop view. sliceChar shortens the labels on both the buttons
 * and the popup rows.
 */
package com.lanmelor.details

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.content.ContextCompat
import android.support.v4.widget.PopupWindowCompat
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView

import com.androidkun.xtablayout.XTabLayout
import com.pelrelia.app.user.utils.RxUtils
import com.dralania.activity.PoliticsListActivity
import com.dralania.controller.PoliticsListController
import com.dralania.fragment.PoliticsListFragment
import com.ixnevex.model.news.ArticleItem
import com.ixnevex.model.news.CatalogItem
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.fragment.baoliao.TransUtils
import com.ixnevex.newsmodule.utils.NewsItemClickUtils
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig
import com.ixnevex.reslib.util.DataInvokeUtil
import com.ixnevex.reslib.util.setTextViewFont
import com.lanmelor.activity.ZiMenTiMenuItemActivity
import com.lanmelor.details.been.menu.AuthorMenuItem
import com.lanmelor.details.been.menu.AuthorMenuResult
import com.lanmelor.fragment.LanmeLorMenuItemFragment

import io.reactivex.functions.Consumer

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

/**
 * Requests the menu for author_id, parses the JSON body into AuthorMenuResult, applies the shared
 * schedulers transformer, and builds the UI in the success consumer; a failed request only prints
 * its stack trace.
 */
fun MediaAuthorDetailActivity.getAuthorMenu() {
    DataInvokeUtil
            .getLanmeLorApi()
            .getAuthorMenu(author_id)
            .compose(TransUtils.fastJSonTransform(AuthorMenuResult::class.java))
            .compose(RxUtils.schedulersTransformer())
            .subscribe(
                    Consumer<AuthorMenuResult> {
                        // No UI is touched once the activity is finishing or the server reports a
                        // failed state. The tab menu is built even when bottom_menu is empty.
                        if (!isFinish && it.state) {
                            val menuLayout = this.findViewById<LinearLayout>(R.id.bottomMenu)
                            this.showTabLayoutMenu(it)
                            //菜单渲染
                            if (!it.data?.meta?.bottom_menu.isNullOrEmpty()) {
                                menuLayout.visibility = View.VISIBLE
                                it.data?.meta?.bottom_menu?.forEach { item ->
                                    val textView = TextView(this)
                                    textView.setTextViewFont()
                                    val linearLayout = LinearLayout(this)
                                    // The listener sits on the wrapper, which fills the whole
                                    // weighted cell, so a tap anywhere in the slot opens the menu,
                                    // and that wrapper becomes the popup's anchor.
                                    linearLayout.setOnClickListener { v -> showAuthorMenuPop(v, item) }
                                    textView.setTextColor(0xFF333333.toInt())
                                    textView.gravity = Gravity.CENTER
                                    // Long names are cut to four characters plus "...", so each
                                    // equal-width cell fits its label.
                                    textView.text = sliceChar(item.name)
                                    val mDrawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.author_menu_dr)
                                    textView.compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.dimen6)
                                    // setCompoundDrawablesRelative draws a drawable at its own
                                    // bounds, so the bounds must be set first or the arrow gets no
                                    // size.
                                    mDrawable?.setBounds(0, 0, resources.getDimensionPixelSize(R.dimen.dimen10), resources.getDimensionPixelSize(R.dimen.dimen9))
                                    textView.setCompoundDrawablesRelative(null, null, mDrawable, null)
                                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelOffset(R.dimen.dimen16).toFloat())
                                    // Width 0 with weight 1 splits the bar evenly; three items
                                    // each get a third. The 1 px top margin leaves a thin gap
                                    // above each cell.
                                    val lp = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT)
                                    lp.topMargin = 1
                                    lp.weight = 1F
                                    linearLayout.addView(textView)
                                    linearLayout.gravity = Gravity.CENTER
                                    menuLayout.addView(linearLayout, lp)
                                }
                            }
                        }
                    }, Consumer<Throwable> { it.printStackTrace() }
            )
}

/**
 * The colour of a selected tab title and of the indicator. A white main colour would make them hard
 * to see on a light bar, so the configured navigation selected colour is used instead; a missing or
 * malformed one keeps the main colour.
 */
private fun tabSelectedColor(context: Context): Int =
    AppFactoryGlobalConfig.getAppServerConfigInfo(context).mainColor.let {
        if (it == Color.WHITE) {
            try { Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(context).navigate_show_selected_color) } catch (e: Exception) { it }
        } else it
    }

/**
 * A null top_menu leaves the pager untouched. An empty list still installs an adapter and a
 * navigator with no tabs.
 */
fun MediaAuthorDetailActivity.showTabLayoutMenu(result: AuthorMenuResult) {
    val topMenu = result.data?.meta?.top_menu ?: return
    val tabs = arrayListOf<String>()
    // The adapter reads frags and tabs only when the pager queries it, so both lists are filled
    // below before the adapter is set. They must stay the same length, because a position indexes
    // both. frags is appended to and never cleared here.
    val tabAdapter = object : FragmentPagerAdapter(supportFragmentManager) {
        override fun getItem(position: Int): Fragment = frags[position]
        override fun getCount(): Int = frags.size
        override fun getPageTitle(position: Int): CharSequence? = tabs[position]
    }
    topMenu.forEach {
        val fragment =
        if (it.type == 2)
            PoliticsListFragment.newInstance(this.author_id, numberInfo?.userName, false, PoliticsListController())
        else LanmeLorMenuItemFragment.newInstance(it, this.author_id)
        PoliticsListFragment()
        frags.add(fragment)
        tabs.add(it.name)
    }
    viewPager?.adapter = tabAdapter
    // Keeps up to two pages on each side of the current one alive instead of recreating them on
    // swipes.
    viewPager?.offscreenPageLimit = 2

    val commonNavigator = CommonNavigator(this)
    commonNavigator.isSkimOver = true
    commonNavigator.adapter = object : CommonNavigatorAdapter() {
        override fun getCount(): Int {
            return tabs.size
        }

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            val commonPagerTitleView = ColorTransitionPagerTitleView(context)
            commonPagerTitleView.setTextViewFont()
            commonPagerTitleView.setPadding(context.resources.getDimensionPixelOffset(R.dimen.dimen3), 0,
                    resources.getDimensionPixelOffset(R.dimen.dimen3), 0)
            val normalColor = context.resources.getColor(R.color.zimeit2_tab_title_color)
            // The title fades between normalColor and this colour as the pager scrolls.
            val selectedColor = tabSelectedColor(context)

            commonPagerTitleView.normalColor = normalColor
            commonPagerTitleView.selectedColor = selectedColor
            commonPagerTitleView.text = tabs[index]
            commonPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.dimen16))
            // Tapping a title moves the pager to that index with a smooth scroll.
            commonPagerTitleView.setOnClickListener { viewPager?.setCurrentItem(index, true) }
            return commonPagerTitleView
        }

        override fun getIndicator(context: Context): IPagerIndicator {
            val indicator = LinePagerIndicator(context)
            indicator.mode = LinePagerIndicator.MODE_MATCH_EDGE
            indicator.lineHeight = context.resources.getDimensionPixelOffset(R.dimen.dimen1).toFloat()
            indicator.lineWidth = context.resources.getDimensionPixelOffset(R.dimen.dimen44).toFloat()
            // The start and end interpolators drive the line's two edges separately, so it
            // stretches ahead and then catches up during a swipe.
            indicator.startInterpolator = AccelerateInterpolator()
            indicator.endInterpolator = DecelerateInterpolator(2.0f)
            val color = tabSelectedColor(context)
            indicator.setColors(color)
            return indicator
        }
    }
    mTabLayout?.setNavigator(commonNavigator)

    // The divider is a blank bitmap dimen20 wide and 1 px high, shown only between titles, so it
    // acts as fixed spacing. The title row starts centred in its FrameLayout.
    val titleContainer = commonNavigator.titleContainer
    titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
    titleContainer.dividerDrawable = BitmapDrawable(resources, Bitmap.createBitmap(resources.getDimensionPixelOffset(R.dimen.dimen20), 1, Bitmap.Config.ALPHA_8))
    (titleContainer.parent as FrameLayout).let { (it.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.CENTER_HORIZONTAL }
    // Once laid out, fall back to start alignment if the tabs are wider than the screen
    titleContainer.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            // The navigator keeps each title's measured position in a private field, read here by
            // reflection. If the field is missing, getDeclaredField throws NoSuchFieldException,
            // which nothing here catches.
            val mPositionDataList = CommonNavigator::class.java.getDeclaredField("mPositionDataList")
            mPositionDataList.isAccessible = true
            val data = mPositionDataList.get(commonNavigator) as List<PositionData>
            val context = commonNavigator.context
            val screenWidth = context.resources.displayMetrics.widthPixels
            if (!data.isEmpty()) {
                // For example, on a 1080 px screen with the last tab ending at 1200 px, the row
                // switches to start gravity. A centred row that wide would spill past both edges.
                if (data.last().mRight > screenWidth) {
                    (titleContainer.parent as FrameLayout).let {
                        (it.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.START
                        it.requestLayout()
                    }
                }
            }
            // The listener removes itself, so the check runs only on the first pre-draw. Returning
            // true lets that frame draw.
            titleContainer.viewTreeObserver.removeOnPreDrawListener(this)
            return true
        }
    })
    // Binding keeps the indicator and the pager in sync in both directions: swipes move the
    // indicator, and the titles' clicks move the pager.
    ViewPagerHelper.bind(mTabLayout, viewPager)
}

/**
 * Defers until the tab layout's first pre-draw, when its tabs exist. It treats child 0 as the tab
 * strip, forces each tab's private mTextView to one line, and sets its relative start and end
 * padding. The listener is removed first, so this runs once even if reflection fails. Only
 * NoSuchFieldException and IllegalAccessException are caught; a failed cast still propagates.
 */
fun reflexTabLayoutItemPadding(tabLayout: XTabLayout, start: Int, end: Int) {
    tabLayout.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            tabLayout.viewTreeObserver.removeOnPreDrawListener(this)
            try {
                val mTabStrip = tabLayout.getChildAt(0) as LinearLayout
                (0 until mTabStrip.childCount).forEach { i ->
                    val child = mTabStrip.getChildAt(i)
                    val mTextView = child.javaClass.getDeclaredField("mTextView")
                    mTextView.isAccessible = true
                    (mTextView.get(child) as TextView).maxLines = 1
                    (child).setPaddingRelative(start, 0, end, 0)
                }
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
            return true
        }
    })
}

fun MediaAuthorDetailActivity.showAuthorMenuPop(relativeView: View, menuItem: AuthorMenuItem) {
    // An item with an empty children list acts at once and closes every open popup. Otherwise it
    // gets a dropdown.
    if (menuItem.children?.isEmpty() == true) {
        menuItemClickCall(menuItem)
        popMenuMap.forEach { (_, win) ->
            if (win.isShowing) {
                win.dismiss()
            }
        }
        return
    }

    val pView: ListView

    val pW: PopupWindow

    // Popups are cached in popMenuMap by anchor view, so each button's list is built on its first
    // tap and reused afterwards.
    if (popMenuMap[relativeView] != null) pW = popMenuMap[relativeView]!!
    else {
        pView = ListView(this@showAuthorMenuPop)
        pView.setBackgroundResource(R.drawable.fuck_media_popbg)
        pView.setPaddingRelative(resources.getDimensionPixelSize(R.dimen.dimen10), 0, resources.getDimensionPixelSize(R.dimen.dimen10), 0)
        val adapter = ArrayAdapter<CharSequence>(this@showAuthorMenuPop, R.layout.media_fk_popmenu_item, android.R.id.text1, menuItem.children.map { sliceChar(it.name) })
        pView.adapter = adapter
        pView.dividerHeight = 1
        pView.divider = ContextCompat.getDrawable(this@showAuthorMenuPop, R.drawable.fuck_media_menu_itemdivider)
        // Row height times count, plus a 1 px divider between rows. If dimen34 were 34 px, three
        // rows would give 102 + 2 = 104.
        val height = resources.getDimensionPixelOffset(R.dimen.dimen34) * adapter.count + pView.dividerHeight * (adapter.count - 1)
        pView.minimumHeight = height
        val popupWindow = PopupWindow(pView, resources.getDimensionPixelOffset(R.dimen.dimen110), height)
        // However the popup closes, the backdrop is hidden with it.
        popupWindow.setOnDismissListener {
            Log.w("FUCK", "dismiss")
            val bg = findViewById<View>(R.id.menuPopBg)
            bg.visibility = View.GONE
        }
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Outside touches do not dismiss the popup; closing it is left to the backdrop's click
        // listener.
        popupWindow.isOutsideTouchable = false
        popupWindow.isTouchable = true
        pW = popupWindow
        popMenuMap[relativeView] = pW
        // The dimmed backdrop dismisses the popup that is showing, because each shown popup
        // replaces this click listener.
        findViewById<View>(R.id.menuPopBg).setOnClickListener { pW.dismiss() }
        // position indexes children directly, because the adapter was built from that same list in
        // the same order. The popup closes before the action runs.
        pView.setOnItemClickListener { parent, view, position, id ->
            pW.dismiss()
            menuItemClickCall(menuItem.children[position])
        }
    }


    // Tapping the anchor of a showing popup closes all popups, which works as a toggle. Otherwise
    // the backdrop is shown and rebound to this popup. The popup then drops below the anchor,
    // offset to centre it: an anchor 360 wide with a popup 220 wide gives x = 70.
    if (pW.isShowing) {
        popMenuMap.forEach { (_, win) ->
            if (win.isShowing) {
                win.dismiss()
            }
        }
    } else {
        val bg = findViewById<View>(R.id.menuPopBg)
        bg.setOnClickListener { pW.dismiss() }
        bg.visibility = View.VISIBLE
        PopupWindowCompat.showAsDropDown(pW, relativeView, (relativeView.measuredWidth - pW.width) / 2, 0, Gravity.TOP or Gravity.CENTER_HORIZONTAL)
    }


}

/**
 * Dispatches on the item type. Type 1 opens ZiMenTiMenuItemActivity with the item under "data" and
 * author_id under "user_id". Type 2 opens the politics list, titled with numberInfo's userName or
 * else the item name. Type 3 wraps the link in a type-4 ArticleItem and hands it to the news click
 * handler. Any other type does nothing.
 */
fun MediaAuthorDetailActivity.menuItemClickCall(menuItem: AuthorMenuItem) {
    when (menuItem.type) {
        1 -> {
            val intent = Intent(this, ZiMenTiMenuItemActivity::class.java)
            intent.putExtra("data", menuItem)
            intent.putExtra("user_id", author_id)
            startActivity(intent)
        }
        2 -> {
            Log.w("FUCK", "no action")
            PoliticsListActivity.startActivity(this, numberInfo?.userName ?: menuItem.name, author_id, numberInfo?.userName ?: menuItem.name, false, PoliticsListController())

        }
        3 -> {
            val item = ArticleItem()
            item.type = 4
            item.url = menuItem.link
            item.title = menuItem.name
            NewsItemClickUtils.OpenItemNewsHandle(this, 4, item, CatalogItem())

        }
    }
}

/**
 * Keeps names of up to four UTF-16 characters as they are and otherwise cuts them to four plus
 * "...": "ABCDEFG" becomes "ABCD...", while "ABCD" is unchanged.
 */
fun sliceChar(charSequence: String): CharSequence {
    return if (charSequence.length > 4) "${charSequence.subSequence(0, 4)}..." else charSequence
}
