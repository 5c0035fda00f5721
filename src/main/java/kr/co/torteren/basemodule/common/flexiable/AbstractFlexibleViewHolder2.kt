/*
 * Adds a typed itemView to the base holder and routes binding to a two-argument onBindData that
 * gets the view already cast to V.
 */
package kr.co.torteren.basemodule.common.flexiable

import android.view.View
import kr.co.torteren.basemodule.common.flexiable.inteface.IFlexibleItem

abstract class AbstractFlexibleViewHolder2<V : View, T:IFlexibleItem>(itemView: V, viewType: Int)
 : AbstractFlexibleViewHolder<T>(itemView, viewType) {
    @Suppress("UNCHECKED_CAST")
    fun getItemView() = itemView as V

    override fun onBindData(data: T) {
        getItemView()?.let {
            onBindData(it, data)
        }
    }

    protected abstract fun onBindData(itemView: V, data: T)
}
