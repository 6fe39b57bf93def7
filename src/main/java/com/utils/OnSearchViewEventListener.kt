/*
 * Callbacks from a search bar: icon taps, text edits, a submitted search, and its related view
 * opening or closing.
 */
package com.utils

/** What the search bar of SearchViewUtils tells its screen. */
interface OnSearchViewEventListener {
    fun onStartImageClick()

    fun onCloseImageClick()

    fun onSearch(searchText: String)

    fun onShowSearchRelativeView()

    fun onCloseSearchRelativeView()

    fun onTextChange(text: String)
}
