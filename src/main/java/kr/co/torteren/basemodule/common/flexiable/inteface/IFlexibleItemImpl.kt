/*
 * Defaults useFullColumn to true, so implementers span the full row unless they override it.
 */
package kr.co.torteren.basemodule.common.flexiable.inteface

interface IFlexibleItemImpl : IFlexibleItem {
    override fun useFullColumn() = true
}
