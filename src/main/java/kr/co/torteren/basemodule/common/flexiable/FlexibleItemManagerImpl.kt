/*
 * Keeps the ordered items for a flexible list and reports each edit to the registered
 * IFlexibleNotifyItem. setDataList replaces or appends, and appendDataList inserts at a position.
 * Appends and inserts of non-empty data are announced as a range, while replaces and empty input
 * cause a full refresh. Edits made before setNotifyItem are applied without any notification.
 */
package kr.co.torteren.basemodule.common.flexiable

import kr.co.torteren.basemodule.common.flexiable.inteface.IFlexibleItem
import kr.co.torteren.basemodule.common.flexiable.inteface.IFlexibleItemManager
import kr.co.torteren.basemodule.common.flexiable.inteface.IFlexibleNotifyItem

open class FlexibleItemManagerImpl : IFlexibleItemManager {

    protected val flexibleItemList = ArrayList<IFlexibleItem>()

    private var notifyItem: IFlexibleNotifyItem? = null

    override fun setNotifyItem(notifyItem: IFlexibleNotifyItem) {
        this.notifyItem = notifyItem
    }

    /**
     * Out-of-range positions return null instead of throwing.
     */
    override fun getItem(position: Int) = flexibleItemList.getOrNull(position)

    override fun getListCount() = flexibleItemList.size

    override fun getViewType(position: Int): Int {
        val item = getItem(position)
        return item?.getViewType() ?: 0
    }

    override fun setDataList(dataList: List<IFlexibleItem>?, isAppend: Boolean) {
        if (isAppend.not()) flexibleItemList.clear()

        // This is read after the optional clear, so on append it is the index where the new data
        // begins.
        val previousSize = flexibleItemList.size
        dataList?.let { tempDataList ->
            flexibleItemList.addAll(tempDataList)
        }

        notifyItem?.let {
            if (isAppend) {
                // 추가
                if ((dataList?.size ?: 0) > 0) {
                    it.notifyItemRangeInserted(previousSize, dataList?.size ?: 0)
                } else {
                    it.notifyAllItem()
                }
            } else {
                it.notifyAllItem()
            }
        }
    }

    fun appendDataList(dataList: List<IFlexibleItem>?, startPosition: Int) {
        // A start beyond the end becomes a tail append: with 5 items and startPosition 8, the data
        // is added at index 5.
        if ((flexibleItemList.size < startPosition) && startPosition >= 0) {
            setDataList(dataList, true)
            return
        }
        dataList?.let { tempDataList ->
            flexibleItemList.addAll(startPosition, tempDataList)
        }

        // Null or empty data still triggers a full refresh rather than an empty range.
        notifyItem?.let {
            // 추가
            if ((dataList?.size ?: 0) > 0) {
                it.notifyItemRangeInserted(startPosition, dataList?.size ?: 0)
            } else {
                it.notifyAllItem()
            }
        }

    }

    fun notifyDataSetChanged() {
        notifyItem?.notifyAllItem()
    }

    fun notifyItemChanged(position: Int) {
        notifyItem?.notifyItem(position)
    }


}
