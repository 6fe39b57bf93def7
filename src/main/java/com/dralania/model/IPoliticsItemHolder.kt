/*
 * Lets a list bind any question row the same way, whatever its layout.
 */
package com.dralania.model

/** A row of a politics list that shows one question. */
interface IPoliticsItemHolder {
    fun updateData(data: IPoliticsListItem)
}
