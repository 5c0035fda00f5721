/*
 * Checks how ItemManager turns a PhoneResponse into list rows: a header first, then the items,
 * with a banner after every fourth item when banners exist, taken in rotation from
 * BannerController.
 */
package kr.co.torteren.basemodule

import kr.co.torteren.basemodule.data.Header
import kr.co.torteren.basemodule.data.ListBannerData
import kr.co.torteren.basemodule.data.ListItemData
import kr.co.torteren.basemodule.data.PhoneResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class ItemManagerTest {
    private val banners = arrayListOf(ListBannerData(), ListBannerData(), ListBannerData())

    /**
     * Builds a response with the given number of blank ListItemData objects and the given banner
     * list, which is null when omitted.
     */
    private fun response(items: Int, bannerList: ArrayList<ListBannerData>? = null) = PhoneResponse().apply {
        list = ArrayList((1..items).map { ListItemData() })
        this.bannerList = bannerList
    }

    private fun ItemManager.rows() = (0 until getListCount()).map { getItem(it)!! }

    @Test
    fun headerComesFirstEvenWithoutAResponse() {
        val manager = ItemManager()
        manager.setData(null)
        assertEquals(1, manager.getListCount())
        assertTrue(manager.getItem(0) is Header)
    }

    @Test
    fun aBannerFollowsEveryFourthItemOnlyWhenBannersExist() {
        val manager = ItemManager()
        BannerController.bannerList = arrayListOf()
        manager.setData(response(8))
        // Eight items and no banners give eight item rows after the header, with no row of type 1.
        assertEquals(List(8) { 0 }, manager.rows().drop(1).map { it.getViewType() })

        manager.setData(response(9, banners))
        assertEquals(listOf(2, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0), manager.rows().map { it.getViewType() })
    }

    @Test
    fun bannersRotateAndStartOverWhenTheListIsReplaced() {
        val manager = ItemManager()
        manager.setData(response(16, banners))
        // Sixteen items leave four banner slots, filled in turn from the three banners, so the
        // fourth slot wraps back to the first.
        assertEquals(listOf(banners[0], banners[1], banners[2], banners[0]), manager.rows().filterIsInstance<ListBannerData>())

        manager.setData(response(4, banners))
        // Replacing the list restarts the rotation: row 5, after the header and four items, is the
        // first banner again, as the same object.
        assertSame(banners[0], manager.getItem(5))
    }

    @Test
    fun bannerControllerWrapsAroundAndHasNoRandomBannerWhenEmpty() {
        BannerController.bannerList = arrayListOf(banners[0], banners[1])
        assertEquals(listOf(banners[0], banners[1], banners[0]), List(3) { BannerController.getNextBanner() })

        BannerController.bannerList = arrayListOf()
        assertNull(BannerController.getRandomBanner())
        assertNull(BannerController.getNextBanner())
    }
}
