/*
 * Holds one entry for the helper list: plain text, a card of search results, or a card that
 * carries a navigation target. The companion factories set helperType and the matching payload,
 * and any field they leave alone keeps its default: empty text, or null results and navigate.
 */
package com.pelrelia.asr.model

import com.ixnevex.newsmodule.model.SearchNewsItem

/**
 * 小助手模型
 */

class HelperDataItem {
    /*文字消息*/
    var helperType: HelperType = HelperType.TxtItem
    var text: String? = ""
    var searchText: String? = ""

    var searchNewsItems: List<SearchNewsItem>? = null//搜索结果

    var navigate: AsrCmdResultItem? = null//栏目

    companion object {
        @JvmStatic
        fun buildTxtMsg(txt:String):HelperDataItem{
            val helperDataItem = HelperDataItem()
            helperDataItem.helperType = HelperType.TxtItem
            helperDataItem.text = txt
            return helperDataItem
        }

        @JvmStatic
        fun buildSearchMsg(searchData: List<SearchNewsItem>? = null): HelperDataItem {
            val searchItem = HelperDataItem()
            searchItem.helperType = HelperType.CardItem
            searchItem.searchNewsItems = searchData
            return searchItem
        }

        //跳转栏目
        @JvmStatic
        fun buildOpenNavMsg(navigate: AsrCmdResultItem?): HelperDataItem {
            // Called with no argument, this gives a CardItem with null searchNewsItems, so a
            // navigation card differs from a search card only by its non-null navigate.
            val helperDataItem = buildSearchMsg()
            helperDataItem.navigate = navigate
            return helperDataItem
        }

        @JvmStatic
        fun buildFailedMsg(): HelperDataItem {
            // A failed card is a CardItem with both searchNewsItems and navigate left null.
            val failedItem = HelperDataItem()
            failedItem.helperType = HelperType.CardItem
            return failedItem
        }
    }
}
