/*
 * Works out the tab strip's styling: the unselected and selected text colours, the underline
 * indicator colour, the text size, and the gap between tabs. Each value comes from a per-page
 * NavigateTableStyle when one is passed, or otherwise from the global server config read through
 * AppFactoryGlobalConfig. Most overloads that take a nullable style fall back to their
 * context-only version through the elvis operator. The exception is the underline colour, which
 * stays 0. Colour results are Pair(unselected, selected).
 */
package com.ixnevex.newsmodule.utils

import android.content.Context
import android.graphics.Color
import android.support.v4.util.Pair
import android.text.TextUtils
import com.ixnevex.assembly.util.Utility
import com.ixnevex.newsmodule.R
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig
import com.ixnevex.reslib.enums.NavigateTableStyle
import com.ixnevex.reslib.util.HomePageEntrance

/**
 * When navigate_show_selected_type is empty, the first element is light_black_color whatever the
 * home check or frame, and the second is the parsed server colour. Otherwise unselected type "2"
 * parses its own colour, falling back to light black. Selected type "3" parses its colour, type
 * "2" uses mainColor, and any other type copies unselected.
 */
fun getTabLayoutStateColor(context: Context): Pair<Int, Int> {
    val type_select = AppFactoryGlobalConfig.getAppServerConfigInfo(context).navigate_show_selected_type
    val frame = AppFactoryGlobalConfig.getAppServerConfigInfo(context).frame
    return if (TextUtils.isEmpty(type_select)) {
        if (HomePageEntrance.isHomeActivityInstance(context) && "2" == frame) {
            Pair.create(context.resources.getColor(R.color.light_black_color), Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(context).color))
        } else {
            Pair.create(if ("8" == frame) {
                context.resources.getColor(R.color.light_black_color)
            } else {
                context.resources.getColor(R.color.light_black_color)
            }, Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(context).color))
        }
    } else {
        val unSelect = if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).navigate_show_unselected_type == "2") {
            try {
                Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(context).navigate_show_unselected_color)
            } catch (e: Exception) {
                context.resources.getColor(R.color.light_black_color)
            }
        } else {
            context.resources.getColor(R.color.light_black_color)
        }
        val select = if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).navigate_show_selected_type == "3") {
            try {
                Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(context).navigate_show_selected_color)
            } catch (e: Exception) {
                // A bad selected colour string makes both tab states look the same.
                unSelect
            }
        } else if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).navigate_show_selected_type == "2") {
            AppFactoryGlobalConfig.getAppServerConfigInfo(context).mainColor
        } else {
            unSelect
        }
        Pair.create(unSelect, select)
    }
}

/**
 * Both colours start as mainColor. Unselected type 2 replaces the first colour, and a failed parse
 * keeps mainColor. Example: unselected type 2 "#888888" and selected type 1 give 0xFF888888 for
 * both.
 */
fun getTabLayoutStateColor(context: Context, tableStyle: NavigateTableStyle? = null): Pair<Int, Int> {
    return tableStyle?.run {
        var unSelect = AppFactoryGlobalConfig.getAppServerConfigInfo(context).mainColor
        var select = AppFactoryGlobalConfig.getAppServerConfigInfo(context).mainColor
        if (navigate_show_unselected?.type == 2) {
            try {
                unSelect = Color.parseColor(navigate_show_unselected?.color)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Selected is decided after unselected so that type 1 copies the parsed unselected colour
        // rather than mainColor. Types other than 1 and 3 keep mainColor.
        if (navigate_show_selected?.type == 1) {
            select = unSelect
        } else if (navigate_show_selected?.type == 3) {
            try {
                select = Color.parseColor(navigate_show_selected?.color)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        Pair.create(unSelect, select)

    }?: getTabLayoutStateColor(context)
}

/**
 * Only a style with navigate_show_underline == 1 and a parseable colour gives a non-zero result. A
 * null colour becomes "", which parseColor rejects, so 0 (fully transparent) is kept. A null style
 * does not fall back to the global config.
 */
fun getIndicatorLineColor(context: Context, tableStyle: NavigateTableStyle? = null): Int {
    var underLineColor = 0
    tableStyle?.run {
        if (navigate_show_underline == 1) {
            try {
                underLineColor = Color.parseColor(navigate_show_underline_color ?: "")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    return underLineColor
}
/**
 * Without the underline flag set to 1 the result is 0. An empty colour string gives white on
 * frames "2" and "8" and mainColor elsewhere. A non-empty one uses the config's underLineColor
 * field rather than parsing the string here.
 */
fun getIndicatorLineColor(context: Context): Int {
    val underLineColor = AppFactoryGlobalConfig.getAppServerConfigInfo(context).navigate_show_underline_color
    val frame = AppFactoryGlobalConfig.getAppServerConfigInfo(context).frame
    var color = 0
    if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).navigate_show_underline == 1) {
        //背景有条
        if (TextUtils.isEmpty(underLineColor)) {
            //底部条颜色
            color = if ("2" == frame || "8" == frame) {
                Color.WHITE
            } else {
                AppFactoryGlobalConfig.getAppServerConfigInfo(context).mainColor
            }
        } else {
            color = AppFactoryGlobalConfig.getAppServerConfigInfo(context).underLineColor
        }
    }
    return color
}

/**
 * The tenant check compares two string resources. On a match it uses dimen18 as a truncated pixel
 * offset, otherwise the checked text-size dimension in pixels.
 */
fun getTableIndicatorTextSize(context: Context): Float {
    return (if (context.resources.getString(R.string.tenantid) == context.resources.getString(R.string.tenant_jiangxi)) context.resources.getDimensionPixelOffset(R.dimen.dimen18).toFloat() else context.resources.getDimension(R.dimen.appfactory_topcatalog_checked_textsize)).toFloat()
}

/**
 * The style's contents are not read, so the result equals the context-only version whether or not
 * a style is given.
 */
fun getTableIndicatorTextSize(context: Context, tableStyle: NavigateTableStyle? = null): Float {
    return tableStyle?.run  {
        if (context.resources.getString(R.string.tenantid) == context.resources.getString(R.string.tenant_jiangxi)) context.resources.getDimensionPixelOffset(R.dimen.dimen18).toFloat() else context.resources.getDimension(R.dimen.appfactory_topcatalog_checked_textsize).toFloat()
    }?: getTableIndicatorTextSize(context)
}

/**
 * A size flag of 1 enlarges the selected text by dimen3 in pixels. The flag comes from the style
 * when present, otherwise from the global config.
 */
fun getTableIndicatorScaleTextSize(context: Context, tableStyle: NavigateTableStyle? = null): Float {
    return tableStyle?.run  {
        if (navigate_show_size==1)
            getTableIndicatorTextSize(context, tableStyle) + context.resources.getDimension(R.dimen.dimen3)
        else
            getTableIndicatorTextSize(context, tableStyle)
    }?: if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).navigate_show_size==1) getTableIndicatorTextSize(context) + context.resources.getDimension(R.dimen.dimen3) else getTableIndicatorTextSize(context)
}

/**
 * A positive spacing is taken as dp scaled by device kind. Example: spacing 12 gives 4dp normally
 * and 36dp on an ad machine. Zero or negative uses the btnmargin resource.
 */
fun getTableIndicatorGap(context: Context): Int {
    val space = AppFactoryGlobalConfig.getAppServerConfigInfo(context).navigate_show_spacing
    return if (space > 0) {
        if (!Utility.isAdMachine(context)) {
            Utility.dpToPx(context, space / 3f)
        } else {
            Utility.dpToPx(context, space * 3f)
        }
    } else {
        context.resources.getDimensionPixelSize(R.dimen.appfactory_topcatalog_btnmargin)
    }
}

/**
 * A style spacing that is not positive defers to the global spacing, which may itself fall back to
 * the resource margin.
 */
fun getTableIndicatorGap(context: Context, tableStyle: NavigateTableStyle? = null, needMod: Boolean = true): Int {
    return tableStyle?.run  {
        val space = navigate_show_spacing
        if (navigate_show_spacing > 0) {
            if (!Utility.isAdMachine(context)) {
                Utility.dpToPx(context, space / 3f)
            } else {
                Utility.dpToPx(context, space * 3f)
            }
        } else {
            getTableIndicatorGap(context)
        }
    }?: getTableIndicatorGap(context)
}
