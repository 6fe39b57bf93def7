/*
 * Implementers receive the new catalog item, the fragment it replaces and a sameId flag. What
 * sameId changes is up to each implementer.
 */
package com.pelrelia.nav2.interfaces

import android.support.v4.app.Fragment
import com.ixnevex.model.news.CatalogItem

/** A page of pages that can swap one page for the screen of another catalog (a chosen place). */
interface ISecondFragment {
    fun updateChildItemFragment(catalogItem: CatalogItem, oldFragment: Fragment, sameId: Boolean)
}
