/*
 * Shows a square top-bar icon based on the configured TopBarItem. Each time the view is attached
 * to a window, it loads the item's logo, then sizes itself from that logo. After sizing, it either
 * loads the signed-in user's icon or loads the logo again as the default icon. Sizing runs at once
 * when layout params exist, otherwise on the next pre-draw pass. placeDrawable keeps the last
 * logo, or the default image if loading failed.
 */
package com.pelrelia.nav2

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import android.util.TypedValue
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.pelrelia.app.user.model.UserInfo
import com.pelrelia.view.ToolBarBgImage
import com.pelrelia.live.component.utils.GlideUtils
import com.ixnevex.model.R
import com.ixnevex.model.utils.ViewUtils
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig
import com.ixnevex.reslib.model.TopBarItem

class XUserView(context: Context) : ToolBarBgImage(context) {

    var placeDrawable: Drawable? = null

    var topBarItem: TopBarItem? = null

    var transform: CenterCrop? = null

    var isCircle: Boolean = true

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        loadConfigLogo()
    }

    fun loadConfigLogo() {
        // If topBarItem is null when this runs, nothing is loaded, sized or shown.
        topBarItem?.let { item ->
            GlideUtils.loadUrl(item.logo, context, null, true, object : GlideUtils.GlideLoadListener {
                override fun success(drawable: Drawable?) {
                    placeDrawable = drawable
                    fuckResize(drawable)
                }

                override fun success() {

                }

                override fun failed() {
                    // The default drawable is stored, but sizing gets null, so the view takes the
                    // full top action bar height as its side.
                    placeDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable()
                    fuckResize(null)
                }

                // Resizes now if layout params exist, otherwise waits for the next pre-draw pass
                fun fuckResize(drawable: Drawable?) {
                    val lp = layoutParams
                    lp?.let { p ->
                        restWidth(p, drawable, needApplyDimen = true)
                        doUserIconShowHandle()
                    } ?: let {
                        val drawListener = object : ViewTreeObserver.OnPreDrawListener {
                            override fun onPreDraw(): Boolean {
                                // The listener removes itself first so the resize and icon
                                // handling run on one pre-draw pass only, not on every frame.
                                viewTreeObserver.removeOnPreDrawListener(this)
                                restWidth(layoutParams, drawable, needApplyDimen = true)
                                doUserIconShowHandle()
                                return true
                            }
                        }
                        viewTreeObserver.addOnPreDrawListener(drawListener)
                    }
                }
            })
        }
    }

    fun doUserIconShowHandle() {
        // Nothing is shown when no host activity is found or it is already destroyed.
        ViewUtils.searchTintContextHostActivity(context)?.let {
            if (!it.isDestroyed) {
                val userInfo = UserInfo.getUserInfo(context)
                if (userInfo.isLogin) {
                    loadUserIcon(this, userInfo)
                } else {
                    showDefaultUserIcon()
                }
            }
        }
    }

    fun showDefaultUserIcon() {
        this.topBarItem?.let { it ->
            this.setTag(R.id.glide_itemview_id, "aaa")
            // isCircle and transform shape only this load, which falls back to the default image
            // load drawable.
            GlideUtils.loadUrl(it.logo, this, object : GlideUtils.GlideLoadListener {
                override fun success(drawable: Drawable?) {
                    Log.d("XUserView", "showDefaultUserIcon success ")
                    // Unlike the logo load, the size here comes from the raw intrinsic height,
                    // with no dp conversion.
                    this@XUserView.layoutParams?.let { p ->
                        restWidth(p, drawable)
                    }
                }

                override fun success() {
                    Log.d("XUserView", "showDefaultUserIcon success")
                }

                override fun failed() {
                    Log.d("XUserView", "showDefaultUserIcon failed")
                }
            }, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), false, isCircle, transform)

        }
    }

    /**
     * Makes the view square. The side is the drawable's intrinsic height, capped at the top action
     * bar height, and read as dp only when needApplyDimen is true. A null drawable gives the full
     * bar height. Example: with a bar of 144 px at density 3, a height of 40 becomes 120 px,
     * giving 120×120, while a height of 60 becomes 180 px and is capped to 144×144.
     */
    fun restWidth(lp: ViewGroup.LayoutParams?, drawable: Drawable?, needApplyDimen: Boolean = false) {
        val topBarMaxHeight = context.resources.getDimensionPixelOffset(R.dimen.top_action_bar_height)
        if (drawable != null) {
            var drawableWidth = if (needApplyDimen) {
                val f = drawable.intrinsicHeight.toFloat()
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    f,
                    context.resources.displayMetrics
                )
            } else {
                drawable.intrinsicHeight.toFloat()
            }.toInt()
            if (drawableWidth > topBarMaxHeight) {
                lp?.width = topBarMaxHeight
            } else {
                lp?.width = drawableWidth
            }
            // Height copies the width just set, so both sides stay equal.
            lp?.height = lp?.width ?: 0
        } else {
            lp?.width = topBarMaxHeight
            lp?.height = lp?.width ?: 0
        }
        layoutParams = lp
        requestLayout()
    }
}
