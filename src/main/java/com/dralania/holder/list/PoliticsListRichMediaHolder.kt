/*
 * Lets the base row fill its text first, then hands the same item to a PoliticsMediaTypeHolder
 * over this row's picGrid. Items without IPoliticsMedia get no tile update.
 */
package com.dralania.holder.list

import android.view.View
import com.dralania.model.IPoliticsListItem
import com.dralania.model.IPoliticsMedia

/** A politics list row with the question's pictures and video as tiles below its text. */
class PoliticsListRichMediaHolder(itemView: View, fromUserCenter: Boolean) : PoliticsListItemHolderBase(itemView, fromUserCenter) {

    val richMediaHolder = PoliticsMediaTypeHolder(itemView, false)

    override fun updateData(data: IPoliticsListItem) {
        super.updateData(data)
        if (data is IPoliticsMedia) {
            richMediaHolder.updateData(data)
        }
    }
}
