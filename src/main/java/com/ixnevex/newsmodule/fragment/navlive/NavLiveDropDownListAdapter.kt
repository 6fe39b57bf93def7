/*
 * Keeps the tab adapter's binding and selection colouring unchanged and only supplies a different
 * row layout.
 */
package com.ixnevex.newsmodule.fragment.navlive

import android.app.Activity
import com.ixnevex.newsmodule.R

/** The live tab's drop-down list of all channels, one per row. */
class NavLiveDropDownListAdapter(activity: Activity) : NavLiveChannelTableAdapter(activity) {

    override val itemLayout: Int
        get() = R.layout.navlive_dropdown_item
}
