/*
 * A grid layout manager that asks the item manager how wide each item is. An item with
 * useFullColumn set takes the whole row, and every other item takes one span.
 */
package kr.co.torteren.basemodule.common.flexiable

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import kr.co.torteren.basemodule.common.flexiable.inteface.IFlexibleItemManager

class FlexibleGridLayoutManager(context: Context?, spanCount: Int, private val itemManager: IFlexibleItemManager)
    : GridLayoutManager(context, spanCount) {

    init {
        spanSizeLookup = object: SpanSizeLookup(){
            // With spanCount 3, a full-column item takes 3 spans and fills its row, while ordinary
            // items take 1 each, three to a row. A missing item counts as 1.
            override fun getSpanSize(position: Int) : Int {
                itemManager.getItem(position)?.let {
                    return if(it.useFullColumn()) this@FlexibleGridLayoutManager.spanCount else 1
                }
                return 1
            }
        }
    }

    fun useFullColumn(position: Int) : Boolean{
        return itemManager.getItem(position)?.useFullColumn() ?: false
    }
}
