/*
 * Base holder that binds an item only when the item's view type matches the holder's, and then
 * casts it to T.
 */
package kr.co.torteren.basemodule.common.flexiable

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kr.co.torteren.basemodule.common.flexiable.inteface.IFlexibleItem

abstract class AbstractFlexibleViewHolder<T : IFlexibleItem>(itemView: View, private val viewType: Int)
    : RecyclerView.ViewHolder(itemView) {
    protected var holderPosition = RecyclerView.NO_POSITION

    fun onBindViewHolder(data: IFlexibleItem?, position: Int) {
        holderPosition = position
        // The position is stored first, even when binding is skipped. A null item also fails this
        // check, since null never equals an Int.
        if (data?.getViewType() != viewType) return
        data?.let {
            onBindData(it as T)
        }
    }

    protected abstract fun onBindData(data: T)

}
