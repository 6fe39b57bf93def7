/*
 * Runs the home screen whose bottom navigation comes from the server config's navigates list.
 * initDefaultStyle turns each navigate into a ModuleItem, builds the tabs and fragments, and
 * records the is_home tab in homeIndex. setRadionBtnListener wires each tab button by its type
 * tag. Some types open another activity on touch-up. The others switch pages and can attach
 * back-to-top scrolling. changeSelectedNavBg repaints the footer for the chosen tab. moduleItems,
 * homeIndex and the navigates list share the same index order, so moduleItems must be filled
 * before the listeners or background code read moduleItems[index].
 */
package com.pelrelia.nav2

import android.content.Intent
import android.graphics.Color
import android.support.v4.app.Fragment
import android.view.MotionEvent
import android.view.View
import android.widget.Checkable
import com.pelrelia.fbnavsk.Fuck21SecondFloorPullListener
import com.pelrelia.fbnavsk.setFloorPullListener
import com.pelrelia.scroller.IScrollerRangeChangeListener
import com.pelrelia.view.XSmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.ixnevex.appfactory.activity.home.HomeActivityBase
import com.ixnevex.assembly.views.RadioButtonX
import com.ixnevex.cloud.ijkplayersdk.video.MultiUtils
import com.ixnevex.model.ModuleItem
import com.ixnevex.model.R
import com.ixnevex.model.news.CatalogItem
import com.ixnevex.newsmodule.fragment.baoliao.activity.BaoLiaoActivity
import com.ixnevex.newsmodule.utils.LBSChooseListener
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig
import com.ixnevex.reslib.enums.Navigate
import com.ixnevex.reslib.enums.NavigateHomeEvent
import com.dralania.activity.NeedToAskingPoliticsActivity

class AppHome21Style : HomeActivityBase(), LBSChooseListener.LBSCityChoosed,
        NavigateHomeEvent, Fuck21SecondFloorPullListener {


    override fun startTwoLevel(topLayerRefreshLayout: XSmartRefreshLayout) {
        // Sets the threshold to the tab button height plus the layout's measured height; for
        // example, 50 px + 1800 px gives 1850.
        topLayerRefreshLayout.whenHideNavHeight =
                resources.getDimensionPixelOffset(R.dimen.home_table_btn_height) +
                        topLayerRefreshLayout.measuredHeight
    }

    // 二楼展开时隐藏底部导航，收起后恢复
    override fun onHeaderMove(topLayerRefreshLayout: XSmartRefreshLayout, header: RefreshHeader?,
                              dragging: Boolean, percent: Float, offset: Int,
                              headerHeight: Int, maxDragHeight: Int) {
        // The bar is hidden only in the released state, and only once the drag passes a third of
        // maxDragHeight. For example, with maxDragHeight 900 it hides when offset exceeds 300. It
        // reappears only on TwoLevelFinish, and other states leave it unchanged.
        when (topLayerRefreshLayout.getState()) {
            RefreshState.TwoLevelReleased -> {
                if (offset > maxDragHeight / 3) {
                    homeBottomDivider.setVisibility(View.GONE);
                    hinderView.setVisibility(View.GONE);
                    homeTableContainer.setVisibility(View.GONE);
                }
            }

            RefreshState.TwoLevelFinish -> {
                homeBottomDivider.setVisibility(View.VISIBLE)
                hinderView.setVisibility(View.VISIBLE)
                homeTableContainer.setVisibility(View.VISIBLE)
            }
        }
    }


    override fun chooseHomePage() {
        val appServerConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(this)
        // Every navigate is checked, so if several are flagged is_home the last one ends up as
        // homeIndex and checked.
        appServerConfigInfo.navigates.forEachIndexed { index, navigate ->
            if (navigate.navigate.`is_home` == 1) {
                homeIndex = index
                changeSelectedNavBg(homeIndex)
                val radioButton = homeTableGuideGroup.getChildAt(homeIndex) as Checkable
                // The button is checked only if it is not checked already, which avoids firing its
                // checked-change listener a second time.
                if (!radioButton.isChecked) radioButton.isChecked = true
            }
        }
    }

    override fun initDefaultStyle() {
        val decorView = window.decorView
        // Takes the decor view's fitsSystemWindows setting from the inherited fitSystemWindow
        // value.
        decorView.fitsSystemWindows = fitSystemWindow

        val appServerConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(this)
        appServerConfigInfo.navigates.forEachIndexed { _: Int, navigate: Navigate ->
            var normalIconUrl: String? = null
            var selectedIconUrl: String? = null
            // The first icon URL is the normal icon and the second is the selected one. With one
            // URL, selectedIconUrl stays null; with none, both stay null.
            if (navigate.icon.isNotEmpty()) {
                normalIconUrl = navigate.icon[0]
            }
            if (navigate.icon.size > 1) {
                selectedIconUrl = navigate.icon[1]
            }
            val item = ModuleItem(navigate.name, normalIconUrl, selectedIconUrl, normalIconUrl,
                    selectedIconUrl, navigate.category, navigate.isBigIco)
            item.navigate = navigate
            if (item.navigate.`is_home` == 1) {//如果找到先设置为二楼模式
                // Both extras are written into the activity's own intent, so anything that reads
                // the intent later sees the home flag and index.
                intent.putExtra("HOME_ARGS_2RD", true)
                //匹配当前是哪个标签被选中
                homeIndex = AppFactoryGlobalConfig.getAppServerConfigInfo(this).navigates.indexOf(navigate)
                intent.putExtra("shabi_benxi_nav_index", homeIndex)
            }
            moduleItems.add(item)
        }

        // Runs only after moduleItems holds an item for every navigate, so the tabs are built from
        // the complete list.
        loadTabels()

        val appServerConfigInfo1 = AppFactoryGlobalConfig.getAppServerConfigInfo(this)
        initTableFragment(appServerConfigInfo1.navigates)
        LBSChooseListener.getInstance().addLBSChoosedListener(this)

        //选中
        if (moduleItems.size > 0) changeSelectedNavBg(homeIndex)
    }

    override fun setRadionBtnListener(radioButtonX: RadioButtonX?, index: Int) {
        val finalRadioButtonX = radioButtonX

        if (finalRadioButtonX != null) {
            val type: String = finalRadioButtonX.getTag(com.ixnevex.appfactory.R.id.tag_radio_ModuleItem_type) as String
            // Button types "31", "40" and "43" get touch listeners that launch an activity. Every
            // other type switches pages through the checked-change listener.
            if ("31" == type) {
                //31 = 报料
                finalRadioButtonX.setOnTouchListener(object : View.OnTouchListener {
                    override fun onTouch(v: View, event: MotionEvent): Boolean {
                        finalRadioButtonX.isSelected = false
                        if (event.action == MotionEvent.ACTION_UP) {
                            val intent = Intent(this@AppHome21Style, BaoLiaoActivity::class.java)
                            try {
                                // If index is out of range for moduleItems, the exception is
                                // caught and the title extra is simply not added.
                                intent.putExtra("title", moduleItems?.get(index)?.name)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            val appServerConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(this@AppHome21Style)
                            val navigate = appServerConfigInfo.navigates[index]
                            intent.putExtra("catalogId", navigate.id)
                            startActivity(intent)
                        }
                        // Returning true consumes every touch event, so the button never becomes
                        // checked and the current page stays as it is. Only the launched activity
                        // changes.
                        return true
                    }
                })
            } else if ("40" == type) {
                finalRadioButtonX.setOnTouchListener(object : View.OnTouchListener {
                    override fun onTouch(v: View, event: MotionEvent): Boolean {
                        finalRadioButtonX.isSelected = false
                        if (event.action == MotionEvent.ACTION_UP) {
                            val appServerConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(this@AppHome21Style)
                            val navigate = appServerConfigInfo.navigates[index]
                            // The navigate name is passed for both of the first two text
                            // arguments, followed by its id.
                            NeedToAskingPoliticsActivity.Companion.startActivity(this@AppHome21Style,
                                    navigate.name, navigate.name, navigate.id)
                        }
                        return true
                    }
                })
            } else if ("43" == type) {
                finalRadioButtonX.setOnTouchListener(object : View.OnTouchListener {
                    override fun onTouch(v: View, event: MotionEvent): Boolean {
                        finalRadioButtonX.isSelected = false
                        if (event.action == MotionEvent.ACTION_UP) {
                            NeedToAskingPoliticsActivity.Companion.startActivityWithObjectPolitics(this@AppHome21Style)
                        }
                        return true
                    }
                })
            } else {
                // One observer per button is created here and reused by both the immediate setup
                // and later checked changes.
                val iScrollerRangeChangeObserver: IScrollerRangeChangeListener = ScrollRangeChangeListener(finalRadioButtonX)

                // A button that is already checked at setup gets back-to-top scrolling right away,
                // because its checked-change listener is not registered yet and would not fire for
                // it.
                if (finalRadioButtonX.isChecked) {
                    val navigate = moduleItems[index].navigate
                    if (navigate.is_back_top) {
                        // Posted to the button's message queue, so initBottomNavScroll runs after
                        // the current setup pass instead of inside it.
                        finalRadioButtonX.post {
                            initBottomNavScroll(finalRadioButtonX, index, iScrollerRangeChangeObserver)
                        }
                    }
                }

                finalRadioButtonX.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked) {
                        // The player-close broadcast is sent before onPageSelected switches to the
                        // new page.
                        MultiUtils.sendClosePlayerBrode(this@AppHome21Style)
                        onPageSelected(index)
                        changeSelectedNavBg(index)
                        val navigate = moduleItems[index].navigate
                        if (navigate.is_back_top) {
                            finalRadioButtonX.post {
                                initBottomNavScroll(finalRadioButtonX, index, iScrollerRangeChangeObserver)
                            }
                        }
                    } else {
                        finalRadioButtonX.setOnClickListener(null)
                    }
                }
            }
        }

        // Hands this activity to setFloorPullListener as the second-floor pull listener. This
        // happens on each call of this method, whatever the button type and even when the button
        // is null.
        setFloorPullListener(this)
    }

    /**
     * Index of the home tab. It defaults to 0 and is overwritten by initDefaultStyle and
     * chooseHomePage when a navigate has is_home equal to 1.
     */
    var homeIndex = 0


    override fun lbsCityChoosed(catalogItem: CatalogItem, old: Fragment, sameId: Boolean) {
        super.updateTableFrameStyleLBSItem(catalogItem, old, sameId)
    }

    override fun onDestroy() {
        // Removes the registration made in initDefaultStyle before the base class tears down the
        // activity.
        LBSChooseListener.getInstance().removeLBSChoosedListener(this)
        super.onDestroy()
    }

    /**
     * 按选中标签的配置切换底部导航背景
     */
    fun changeSelectedNavBg(index: Int) {
        // An index at or past the end of moduleItems leaves the background unchanged, and so does
        // a navigate with no bottom_background.
        if (index < moduleItems.size) {
            val nav = moduleItems[index].navigate
            //bottom_background
            val background = nav.bottom_background
            if (background != null) {
                // Type "1" means a plain colour: the skin image is hidden and hinderView is
                // painted with the colour.
                if ("1" == background.type) {
                    skinFooterImage.visibility = View.GONE
                    try {
                        // Color.parseColor throws on a malformed or missing colour string. The
                        // exception is swallowed, so hinderView keeps its previous background.
                        hinderView.setBackgroundColor(Color.parseColor(background.color))
                    } catch (e: Exception) {
                    }
                } else {
                    skinFooterImage.visibility = View.VISIBLE
                    skinFooterImage.load(background.img)
                    // Any other type shows the skin image and sets hinderView to colour 0, which
                    // is fully transparent, so the image is not covered.
                    hinderView.setBackgroundColor(0)
                }
            }
        }
    }
}
