/*
 * Contract for list entries: a view type, and whether the entry spans a full grid row.
 */
package kr.co.torteren.basemodule.common.flexiable.inteface

interface IFlexibleItem {
    fun getViewType(): Int

    fun useFullColumn(): Boolean
}
