/*
 * A concrete holder whose bind step does nothing, usable directly or as a base overriding only
 * onBindData.
 */
package kr.co.torteren.basemodule.common.flexiable

import android.view.View
import kr.co.torteren.basemodule.common.flexiable.inteface.IFlexibleItem

open class AbstractFlexibleDefaultHolderImpl<V : View, T : IFlexibleItem>(itemView: V, viewType: Int)
    : AbstractFlexibleViewHolder2<V, T>(itemView, viewType) {

    override fun onBindData(itemView: V, data: T) {

    }

}
