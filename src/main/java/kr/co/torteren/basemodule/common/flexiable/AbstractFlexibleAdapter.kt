/*
 * A RecyclerView adapter that takes its item count, view types and item data from an item manager,
 * while subclasses only create holders. At construction it hands the manager a notifier, so the
 * manager's list changes reach RecyclerView as insert, change, remove or full refresh calls.
 * Binding goes through AbstractFlexibleViewHolder, which fills a holder only when the item's view
 * type matches its own.
 */
package kr.co.torteren.basemodule.common.flexiable

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kr.co.torteren.basemodule.common.flexiable.inteface.IFlexibleItem
import kr.co.torteren.basemodule.common.flexiable.inteface.IFlexibleNotifyItem

abstract class AbstractFlexibleAdapter<T: FlexibleItemManagerImpl>(val itemManager: T) : RecyclerView.Adapter<AbstractFlexibleViewHolder<*>>(){

    /**
     * Keeps the manager from needing the adapter type. Each call maps straight to the matching
     * RecyclerView notify method.
     */
    private val notifyItem = object: IFlexibleNotifyItem {
        override fun notifyItemRangeInserted(positionStart: Int, itemCount: Int) {
            this@AbstractFlexibleAdapter.notifyItemRangeInserted(positionStart, itemCount)
        }

        override fun notifyAllItem() {
            this@AbstractFlexibleAdapter.notifyDataSetChanged()
        }

        override fun notifyItem(position: Int) {
            this@AbstractFlexibleAdapter.notifyItemChanged(position)
        }

        override fun notifyItemRemoved(index: Int) {
            this@AbstractFlexibleAdapter.notifyItemRemoved(index)
        }

    }
    /**
     * Without this registration the manager has no way to tell RecyclerView that its data changed.
     */
    init {
        itemManager.setNotifyItem(notifyItem)
    }

    abstract fun onCreateHolder(parent: ViewGroup, viewType: Int) : AbstractFlexibleViewHolder<*>?

    override fun getItemCount() = itemManager.getListCount()

    override fun getItemViewType(position: Int) : Int{
       return itemManager.getViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbstractFlexibleViewHolder<*> {
        // When onCreateHolder returns null, the fallback is an empty View whose holder has view
        // type -1. Binding skips it unless an item reports -1, so the row stays blank.
        return onCreateHolder(parent, viewType) ?: DefaultViewHolder(View(parent.context))
    }

    //실제 holder에 data 넣을때 사용
    override fun onBindViewHolder(holder: AbstractFlexibleViewHolder<*>, position: Int) {
        holder.onBindViewHolder(itemManager.getItem(position), position)
    }

    fun setDataList(dataList : ArrayList<IFlexibleItem>?, isAppend: Boolean){
        itemManager.setDataList(dataList, isAppend)
    }

    private class DefaultViewHolder(itemView: View) : AbstractFlexibleViewHolder<IFlexibleItem>(itemView, -1) {
        override fun onBindData(data: IFlexibleItem) {

        }
    }
}
