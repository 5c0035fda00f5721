/*
 * Regular list entry read from JSON. It reports the item view type, and every field is optional
 * and defaults to null.
 */
package kr.co.torteren.basemodule.data

import kr.co.torteren.basemodule.ItemManager
import kr.co.torteren.basemodule.common.flexiable.inteface.IFlexibleItem

class ListItemData : ApiResult(), IFlexibleItem {

    override fun getViewType(): Int {
        return ItemManager.LIST_ITEM
    }

    /**
     * False makes FlexibleItemDecoration give this entry one grid cell with edge or spacing insets
     * according to its column.
     */
    override fun useFullColumn(): Boolean = false

    var title                : String? = null
    var cont                  : String? = null
    var tel                      : String? = null
    var profile                       : String? = null
    var file_uri           : String? = null
}
