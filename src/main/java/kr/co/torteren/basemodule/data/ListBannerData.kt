/*
 * Banner entry for the flexible list: it reports the banner view type and spans a full row, so the
 * grid decoration adds no column insets. Both URIs may be null.
 */
package kr.co.torteren.basemodule.data

import kr.co.torteren.basemodule.ItemManager
import kr.co.torteren.basemodule.common.flexiable.inteface.IFlexibleItem

class ListBannerData : IFlexibleItem {

    override fun getViewType(): Int {
        return ItemManager.LIST_BANNER
    }

    override fun useFullColumn(): Boolean = true

    var file_uri           : String? = null
    var banner_uri         : String? = null
}
