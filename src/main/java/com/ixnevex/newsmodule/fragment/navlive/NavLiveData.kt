/*
 * Parses a live-navigation list response: after the base class reads the common fields and sets
 * state, it pulls the week's date entries and an optional navigate block out of the nested data
 * object.
 */
package com.ixnevex.newsmodule.fragment.navlive

import android.util.Log

import com.alibaba.fastjson.JSON
import com.ixnevex.model.news.ArticleListData

import org.json.JSONObject

class NavLiveData : ArticleListData() {

    var weekList: List<NavDateItem>? = null
    var navigate: java.util.HashMap<String, Any>? = null
        private set


    override fun readFromJson(data: JSONObject?) {
        super.readFromJson(data)
        if (state) {
            val jWeek = data?.optJSONObject("data")?.optJSONArray("week")
            weekList = JSON.parseArray("" + jWeek, NavDateItem::class.java)
            val jNav = data?.optJSONObject("data")?.optJSONObject("navigate")
            Log.v(TAG, "navigate" + jNav)
            // navigate is replaced only when the block exists; if it is absent, the map from an
            // earlier read stays as it was.
            if (jNav != null) {
                navigate = java.util.HashMap<String, Any>()
            }
            jNav?.run {
                val m_style_other = jNav.optJSONObject("style_other")
                if (m_style_other != null) {
                    val style_other = java.util.HashMap<String, Any>()
                    // optString yields an empty string when radio_bitmap is missing, so this key
                    // is present whenever style_other is.
                    style_other.put("radio_bitmap", m_style_other.optString("radio_bitmap"))
                    navigate?.put("style_other", style_other)
                }

            }

        }
    }
}
