/*
 * Checks that FlexibleGridLayoutManager gives full-width rows the whole span and items one column,
 * and that FlexibleItemDecoration spaces the columns. The shared manager holds a header, three
 * items and another header, so on a three-column grid the items fill exactly one row between two
 * full-width rows.
 */
package kr.co.torteren.basemodule.common.flexiable

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import kr.co.torteren.basemodule.common.flexiable.inteface.IFlexibleItem
import kr.co.torteren.basemodule.data.Header
import kr.co.torteren.basemodule.data.ListItemData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FlexibleGridTest {
    private val manager = FlexibleItemManagerImpl().apply {
        setDataList(listOf(Header(), ListItemData(), ListItemData(), ListItemData(), Header()))
    }

    @Test
    fun fullWidthRowsSpanTheGridAndItemsOneColumn() {
        val layoutManager = FlexibleGridLayoutManager(null, 3, manager)
        // Position 5 lies past the five entries and is expected to get one column.
        assertEquals(listOf(3, 1, 1, 1, 3, 1), (0..5).map { layoutManager.spanSizeLookup.getSpanSize(it) })
    }

    @Test
    fun decorationSpacesColumnsAndLeavesFullWidthRows() {
        val list = RecyclerView(RuntimeEnvironment.getApplication())
        val layoutManager = FlexibleGridLayoutManager(list.context, 3, manager)
        list.layoutManager = layoutManager
        list.addItemDecoration(FlexibleItemDecoration(manager, 3).apply {
            horiSpacing = 10
            setContentHoriEdge(16)
        })
        list.adapter = object : AbstractFlexibleAdapter<FlexibleItemManagerImpl>(manager) {
            override fun onCreateHolder(parent: ViewGroup, viewType: Int): AbstractFlexibleViewHolder<*>? = null
        }
        // Measuring and laying out at 300 by 300 pixels places the children, so their decoration
        // widths can be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 300, 300)

        val offsets = (0 until list.childCount).map { list.getChildAt(it) }
            .map { listOf(layoutManager.getLeftDecorationWidth(it), layoutManager.getRightDecorationWidth(it)) }
        // The spacing of 10 is split as 5 on each side between columns, and the edge of 16 goes on
        // the outer side of the first and last columns; the headers get no offsets.
        assertEquals(listOf(listOf(0, 0), listOf(16, 5), listOf(5, 5), listOf(5, 16), listOf(0, 0)), offsets)
    }
}
