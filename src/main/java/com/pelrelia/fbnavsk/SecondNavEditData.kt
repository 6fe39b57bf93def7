/*
 * Keeps one shared in-memory DataItem per navigate id. Callers store an item with putNavigateItem
 * and read it back with getNavigatePreHandleItem, keyed by Navigate.id.
 */
package com.pelrelia.fbnavsk

import com.ixnevex.model.news.CatalogItem
import com.ixnevex.reslib.enums.Navigate

/**
 * The second-level channels a user chose, per navigate, for the time the app runs: a navigate's
 * second-level page shows them instead of asking the server again.
 */
class SecondNavEditData private constructor() {

    /** showData: the channels shown, in order; mCatalogItems: all channels of the navigate. */
    class DataItem {
        var showData: MutableList<CatalogItem>? = null
        var mCatalogItems: MutableList<CatalogItem>? = null
    }

    /**
     * Putting the same id again replaces the earlier item, and nothing here ever removes an entry.
     */
    private val items = HashMap<String, DataItem>()

    /**
     * Returns null when no item was put for nav.id.
     */
    fun getNavigatePreHandleItem(nav: Navigate): DataItem? = items[nav.id]

    fun putNavigateItem(navigateId: String, item: DataItem) {
        items[navigateId] = item
    }

    companion object {
        /**
         * Created eagerly with the class, and the private constructor keeps it the only instance.
         */
        private val instance = SecondNavEditData()

        @JvmStatic
        fun getInstance(): SecondNavEditData = instance
    }
}
