/*
 * A holder for views that bind themselves: V must be both a View and an IFlexibleView of T, so
 * binding just passes the item to the view's setData.
 */
package kr.co.torteren.basemodule.common.flexiable

import android.view.View
import kr.co.torteren.basemodule.common.flexiable.inteface.IFlexibleItem
import kr.co.torteren.basemodule.common.flexiable.inteface.IFlexibleView

open class AbstractFlexibleViewHolderImpl<V, T : IFlexibleItem>(itemView: V, viewType: Int)
    : AbstractFlexibleDefaultHolderImpl<V, T>(itemView, viewType) where V : View, V : IFlexibleView<T> {
    override fun onBindData(itemView: V, data: T) {
        getItemView().setData(data)
    }

}
