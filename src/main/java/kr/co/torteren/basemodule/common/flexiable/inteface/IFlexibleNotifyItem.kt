/*
 * Receives change reports from the item manager as a full refresh, a single position, or an
 * inserted range.
 */
package kr.co.torteren.basemodule.common.flexiable.inteface

interface IFlexibleNotifyItem {

    fun notifyAllItem()
    fun notifyItem(position: Int)
    fun notifyItemRangeInserted(positionStart: Int, itemCount: Int)
    fun notifyItemRemoved(index: Int)
}
