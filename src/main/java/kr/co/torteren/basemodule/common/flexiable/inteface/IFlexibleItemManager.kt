/*
 * Position-based access to list items plus data loading. setDataList replaces the list unless
 * isAppend is true, and changes are reported to the registered IFlexibleNotifyItem.
 */
package kr.co.torteren.basemodule.common.flexiable.inteface

interface IFlexibleItemManager {
    fun setNotifyItem(notifyItem: IFlexibleNotifyItem)
    fun getItem(position: Int): IFlexibleItem?
    fun getListCount(): Int
    fun getViewType(position: Int): Int
    fun setDataList(dataList: List<IFlexibleItem>?, isAppend: Boolean = false)
}
