/*
 * Checks FlexibleItemManagerImpl's list changes and the notice each change sends to its
 * IFlexibleNotifyItem, recorded as strings in notices. JUnit builds the class anew for each test,
 * so notices starts empty every time.
 */
package kr.co.torteren.basemodule.common.flexiable

import kr.co.torteren.basemodule.common.flexiable.inteface.IFlexibleItem
import kr.co.torteren.basemodule.common.flexiable.inteface.IFlexibleNotifyItem
import kr.co.torteren.basemodule.data.Header
import org.junit.Assert.assertEquals
import org.junit.Test

class FlexibleItemManagerImplTest {
    private val notices = mutableListOf<String>()
    private val manager = FlexibleItemManagerImpl().apply {
        setNotifyItem(object : IFlexibleNotifyItem {
            override fun notifyAllItem() { notices += "all" }
            override fun notifyItem(position: Int) { notices += "item $position" }
            override fun notifyItemRangeInserted(positionStart: Int, itemCount: Int) { notices += "inserted $positionStart+$itemCount" }
            override fun notifyItemRemoved(index: Int) { notices += "removed $index" }
        })
    }
    private val items = List(5) { Header() }

    private fun list() = (0 until manager.getListCount()).map { manager.getItem(it) }

    @Test
    fun setDataListReplacesOrAppendsWithItsNotices() {
        manager.setDataList(items.subList(0, 2))
        manager.setDataList(items.subList(2, 3))
        assertEquals(listOf<IFlexibleItem>(items[2]), list())

        // Appending two entries to a one-entry list sends an insert from position 1 of 2 entries;
        // appending an empty list then sends a notice for all.
        manager.setDataList(items.subList(3, 5), true)
        manager.setDataList(emptyList(), true)
        assertEquals(listOf<IFlexibleItem>(items[2], items[3], items[4]), list())
        assertEquals(listOf("all", "all", "inserted 1+2", "all"), notices)
    }

    @Test
    fun appendDataListInsertsAtTheStartOrAtTheEndWhenTheStartIsPastIt() {
        manager.setDataList(items.subList(0, 2))
        // A start of 9 is past the two entries, so the entry goes at the end, at position 2; a
        // start of 1 then puts items[3] between items[0] and items[1].
        manager.appendDataList(listOf(items[2]), 9)
        manager.appendDataList(listOf(items[3]), 1)
        assertEquals(listOf<IFlexibleItem>(items[0], items[3], items[1], items[2]), list())
        assertEquals(listOf("all", "inserted 2+1", "inserted 1+1"), notices)
    }
}
