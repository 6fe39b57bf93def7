/*
 * Extension functions on Navigate that fill its fields from an org.json JSONObject and then answer
 * display questions from those fields. parse turns each nested object back into JSON text and has
 * fastjson build the model class from it. The colour functions read font_selected and
 * font_unselect as parse left them. The two second-navigation checks read is_top_bar,
 * is_second_navigate and top_bar. parse therefore has to run before the others give meaningful
 * results.
 */
package com.ixnevex.reslib.enums

import android.content.Context
import android.graphics.Color
import android.util.Log
import com.alibaba.fastjson.JSON
import com.ixnevex.assembly.util.Utility
import com.ixnevex.reslib.R
import com.ixnevex.reslib.model.NavBarBackground
import com.ixnevex.reslib.model.NavFontColor
import com.ixnevex.reslib.model.Top_bar
import org.json.JSONObject

/**
 * Turns a JSONObject into its JSON text and leaves the "{}" fallback unchanged, so fastjson always
 * gets a string.
 */
private fun String.Companion.valueOf(value: Any?): String = java.lang.String.valueOf(value)

/**
 * 解析导航对象的JSON配置字段
 */
fun Navigate.parse(json: JSONObject) {
    this.is_home = json.optInt("is_home", 0)
    //顶部导航栏完全自定义
    val topbarObj = json.optJSONObject("top_bar")
    // When top_bar is missing, "{}" is parsed, so the field gets an object with default fields
    // rather than null.
    this.top_bar =
            JSON.parseObject(String.valueOf(topbarObj ?: "{}"), Top_bar::class.java)

    //是否开启二级,兼容旧版
    this.is_second_navigate = json.optInt("is_second_navigate", 0)
    this.is_top_bar = json.optInt("is_top_bar", 0)
    this.font_selected =
            JSON.parseObject(
                    String.valueOf(json.optJSONObject("font_selected") ?: "{}"),
                    NavFontColor::class.java
            )
    this.font_unselect =
            JSON.parseObject(
                    String.valueOf(json.optJSONObject("font_unselect") ?: "{}"),
                    NavFontColor::class.java
            )
    this.top_background =
            JSON.parseObject(
                    String.valueOf(json.optJSONObject("top_background") ?: "{}"),
                    NavBarBackground::class.java
            )
    this.bottom_background =
            JSON.parseObject(
                    String.valueOf(json.optJSONObject("bottom_background") ?: "{}"),
                    NavBarBackground::class.java
            )
    this.special_effect = json.optInt("special_effect", 0)
    this.special_effect_icon = json.optString("special_effect_icon", "")
    //扩展字段
    val customField = json.optJSONObject("custom_field")
    // When custom_field is absent, quanguodangmei_tag and map_lng_lat keep whatever values they
    // already had. A missing tag becomes "", but a missing lng_lat becomes null.
    customField?.let {
        this.quanguodangmei_tag =
                if (it.has("quanguodangmei_tag")) it.optString("quanguodangmei_tag") else ""

        this.map_lng_lat = if (it.has("lng_lat")) it.optString("lng_lat") else null
    }

    val backtop = json.optJSONObject("back_top")
    // When back_top is absent, the back-to-top flag and icon are left as they were.
    backtop?.let {
        setIs_back_top(it.optInt("is_back_top", 0))
        back_top_icon = it.optString("back_top_icon", "")
    }

    // With no default given, optString returns an empty string when the key is missing.
    this.more_navigate_logo = json.optString("more_navigate_logo")
    this.system_bar_text_color = json.optInt("system_bar_text_color", 0)
    //二级导航
    val second_gate = json.optJSONObject("second_navigate")
    second_navigate = JSON.parseObject(
            String.valueOf(second_gate ?: "{}"),
            NavigateTableStyle::class.java
    )
    //三级导航
    val third_navigate_obj = json.optJSONObject("three_navigate")
    three_navigate = JSON.parseObject(
            String.valueOf(third_navigate_obj ?: "{}"),
            NavigateTableStyle::class.java
    )
}

/**
 * 解析选中状态文字颜色-如果没配置，使用主题色
 */
fun Navigate.parseSelectedTxtColor(context: Context): Int {
    try {
        val fontSelected = this.font_selected
        if (fontSelected != null) {
            // A missing or unparsable colour string makes parseColor throw, and the catch returns
            // the theme main colour instead.
            val selectedTxtColor = Color.parseColor(fontSelected.color)
            val selectedAlpha = Utility.getTransParent(fontSelected.transparency)
            return Utility.mergeColor(selectedTxtColor, selectedAlpha)
        }
    } catch (e: Exception) {
        Log.e("Navigate", "parseSelectedTxtColor  error ")
        return AppFactoryGlobalConfig.getAppServerConfigInfo(context).mainColor
    }
    // Reached only when font_selected is null.
    return AppFactoryGlobalConfig.getAppServerConfigInfo(context).mainColor
}

/**
 * 未选中状态文字颜色
 */
fun Navigate.parseUnSelectedTxtColor(context: Context): Int {
    var unSelectedColor: Int
    // Every failure path falls back to the same resource colour: a null font_unselect through the
    // elvis branch, a bad colour string through the catch.
    this.font_unselect?.let {
        try {
            val normalTxtColor = Color.parseColor(it.color)
            val normalAlpha = Utility.getTransParent(it.transparency)
            unSelectedColor = Utility.mergeColor(normalTxtColor, normalAlpha)
        } catch (e: Exception) {
            unSelectedColor = context.resources.getColor(R.color.home_bottom_label_color)
        }
    } ?: let {
        unSelectedColor = context.resources.getColor(R.color.home_bottom_label_color)
    }
    return unSelectedColor
}

/**
 * 当前Tab是否有二级导航
 */
fun Navigate.haveSecondNavigate(): Boolean {
    // The legacy flag is checked only when is_top_bar is at least 1. Otherwise only the first
    // middle item counts: for middle = [search, navigate] the result is false.
    if (this.is_top_bar >= 1) {
        if (this.is_second_navigate > 0) {//兼容老版本
            return true
        }
        this.top_bar?.let { topbar ->
            topbar.middle?.let {
                // return true is a non-local return out of the function, which works because
                // forEachIndexed is inline.
                it.forEachIndexed { index, topBarItem ->
                    if (index == 0 && TopBarControlType.navigate.value == topBarItem.type) {
                        return true
                    }
                }
            }
        }
    }
    return false
}

/**
 * 导航按钮是否使用二级导航,目前使用数组Index==0的middle按钮
 */
fun Navigate.secondNavOnToolBar(): Boolean {
    // Unlike haveSecondNavigate, this ignores is_top_bar and the legacy is_second_navigate flag.
    var topbar: Top_bar? = this.top_bar

    topbar?.middle?.let {
        it.forEachIndexed { index, topBarItem ->
            if (index == 0 && TopBarControlType.navigate.value == topBarItem.type) {
                return true
            }
        }
    }

    return false
}
