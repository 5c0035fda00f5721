/*
 * Adds horizontal insets to grid cells so that the first and last columns sit horiEdge from the
 * content edges and neighbouring cells are horiSpacing apart. Entries that the item manager marks
 * as full-row are left alone.
 */
package kr.co.torteren.basemodule.common.flexiable

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kr.co.torteren.basemodule.common.flexiable.inteface.IFlexibleItemManager

class FlexibleItemDecoration(
    private val itemManager: IFlexibleItemManager,
    private val spanCount: Int
) : RecyclerView.ItemDecoration() {

    /**
     * Each inner side gets half of this by integer division, so an odd value of 15 gives 7 + 7 =
     * 14 pixels between cells.
     */
    var horiSpacing = 0 // 아이템간의 가로 간격
    private var horiEdge = 0 // 아이템과 컨텐츠 양쪽 끝간의 가로 간격
    private var verticalSpacing = 0

    fun setContentHoriEdge(hori: Int) {
        horiEdge = hori
    }

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val layoutParams = view.layoutParams as? GridLayoutManager.LayoutParams
        if (spanCount > 1 && layoutParams != null) {
            val pos = parent.getChildAdapterPosition(view)
            // Positions outside the manager's list, including RecyclerView's negative no-position
            // value, get empty insets.
            if (pos < 0 || pos >= itemManager.getListCount()) {
                outRect.set(0, 0, 0, 0)
            } else {
                val item = itemManager.getItem(pos)
                if (item == null || !item.useFullColumn()) {
                    // With spanCount 3, horiEdge 16 and horiSpacing 10, column 0 gets left 16 and
                    // right 5, column 1 gets 5 and 5, and column 2 gets 5 and 16.
                    when (layoutParams.spanIndex) {
                        0 -> {
                            outRect.left = horiEdge
                            outRect.right = horiSpacing / 2
                        }
                        spanCount - 1 -> {
                            outRect.left = horiSpacing / 2
                            outRect.right = horiEdge
                        }
                        else -> {
                            outRect.left = horiSpacing / 2
                            outRect.right = horiSpacing / 2
                        }
                    }
                }
            }
        }
    }
}
