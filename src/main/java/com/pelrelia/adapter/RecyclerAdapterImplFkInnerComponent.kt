/*
 * Maps each item's integer itemType to a layout and view holder in onCreateViewHolder, then in
 * onBindViewHolder picks a helper by holder class; each helper takes the item's componentModel and
 * passes it to the holder. Two of the subscribe holder kinds also get the adapter's shared
 * catalogItem, so it should be set before binding starts. Any unmatched type gets a blank
 * placeholder holder that receives no data. Both overrides carry @CallSuper, so a subclass that
 * adds its own types must still call them.
 */
package com.pelrelia.adapter

import android.content.Context
import android.support.annotation.CallSuper
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ixnevex.model.adaptor.IRecyclerViewComponent
import com.ixnevex.model.news.CatalogItem
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.ixnevex.newsmodule.adaptor.component.Component19Style
import com.ixnevex.newsmodule.adaptor.component.ComponentSubscribe16Style
import com.ixnevex.newsmodule.adaptor.component.ComponentSubscribe17Style
import com.ixnevex.newsmodule.adaptor.component.CptSubscribeSwitchStyle
import com.ixnevex.newsmodule.adaptor.component.PreviewCarouselViewHolder

open class RecyclerAdapterImplFkInnerComponent<T : IRecyclerViewComponent>(context: Context) : BaseRecyclerAdapterX<T>(context) {
    // 订阅组件样式需要的栏目信息
    var catalogItem: CatalogItem? = null


    @CallSuper
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every branch of the when below assigns holder, so the !! on return cannot fail.
        var holder: RecyclerView.ViewHolder? = null
        when (viewType) {
            // These view type codes come from getItemViewType, which returns the item's itemType
            // unchanged.
            999916 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.component_subcribe16, parent, false)
                holder = ComponentSubscribe16Style(view)
            }
            999917 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.component_subcribe17, parent, false)
                holder = ComponentSubscribe17Style(view)
            }
            999919 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.componenttype19, parent, false)
                holder = Component19Style(view)
            }
            999920 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.componenttype20, parent, false)
                holder = PreviewCarouselViewHolder(view)
            }
            999921 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.cpt_sub_switch_style, parent, false)
                holder = CptSubscribeSwitchStyle(view)
            }
            else -> {
                // 未知类型使用空白占位
                val view = LayoutInflater.from(context).inflate(R.layout.aappfactory_album_groupemptytitle, parent, false)
                // WhiteViewHolder matches no branch in onBindViewHolder, so the placeholder is
                // never filled.
                holder = WhiteViewHolder(view)
            }
        }
        return holder!!
    }

    /**
     * getItem(index)!! throws if the adapter has no item at that index.
     */
    fun showSubscribe16Data(componentSubscribe16Style: ComponentSubscribe16Style, index: Int) {
        val item = getItem(index)
        val componentItem = item!!.componentModel

        // Assigned before setViewHolderData so the holder already has the catalog while binding; a
        // null catalogItem is passed through as null.
        componentSubscribe16Style.catalogItem = catalogItem
        componentSubscribe16Style.setViewHolderData(componentItem)

    }

    fun showSubscribe17Data(componentSubscribe17Style: ComponentSubscribe17Style, index: Int) {
        val item = getItem(index)
        val componentItem = item!!.componentModel
        componentSubscribe17Style.catalogItem = catalogItem
        componentSubscribe17Style.setViewHolderData(componentItem)
    }

    fun setCPType19Data(component19Style: Component19Style, index: Int) {
        val item = getItem(index)
        val componentItem = item!!.componentModel
        component19Style.setData(componentItem)
    }

    fun setSptSubSwitchData(cptSubscribeSwitchStyle: CptSubscribeSwitchStyle, index: Int){

        val item = getItem(index)
        val componentItem = item!!.componentModel
        cptSubscribeSwitchStyle.setViewHolderData(componentItem)
    }




    /**
     * Unlike the other helpers, componentModel is also forced non-null here, so a missing model
     * throws.
     */
    fun setCPType20Data(previewCarouselViewHolder: PreviewCarouselViewHolder, index: Int) {
        val item = getItem(index)
        val componentItem = item!!.componentModel
        previewCarouselViewHolder.bindViewHolder(componentItem!!)
    }

    companion object {
        /**
         * Nested in the companion so the class can refer to it unqualified.
         */
        class WhiteViewHolder(view: View) : RecyclerView.ViewHolder(view)
    }

    @CallSuper
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The base binding runs first; holders of a class not listed here, such as
        // WhiteViewHolder, get only that.
        super.onBindViewHolder(holder, position)
        if (holder is PreviewCarouselViewHolder) {
            setCPType20Data(holder, position)
        } else if (holder is ComponentSubscribe16Style) {
            showSubscribe16Data(holder, position)
        } else if (holder is ComponentSubscribe17Style) {
            showSubscribe17Data(holder, position)
        } else if (holder is Component19Style) {
            setCPType19Data(holder, position)
        } else if (holder is CptSubscribeSwitchStyle) {
            setSptSubSwitchData(holder, position)
        }
    }

    /**
     * A null item at the position throws here, before any holder is created.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position)!!.itemType
    }
}
