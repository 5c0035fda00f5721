/*
 * Binds one item of type DATA_ITEM to a view through setData.
 */
package kr.co.torteren.basemodule.common.flexiable.inteface

interface IFlexibleView<DATA_ITEM> {

    fun setData(data: DATA_ITEM)
}
