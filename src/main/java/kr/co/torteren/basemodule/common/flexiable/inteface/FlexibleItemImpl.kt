/*
 * Base item that returns its constructor view type and spans the full row by default.
 */
package kr.co.torteren.basemodule.common.flexiable.inteface

open class FlexibleItemImpl(val _viewType: Int) : IFlexibleItemImpl {
    override fun getViewType(): Int {
        return _viewType
    }
}
