/*
 * Full-row list entry with the header view type and no data of its own.
 */
package kr.co.torteren.basemodule.data

import kr.co.torteren.basemodule.ItemManager
import kr.co.torteren.basemodule.common.flexiable.inteface.FlexibleItemImpl

class Header : FlexibleItemImpl(ItemManager.LIST_HEADER)
