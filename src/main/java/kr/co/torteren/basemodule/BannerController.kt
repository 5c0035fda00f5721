/*
 * Holds process-wide banner state in a companion object and gives out banners from the current
 * list either at random or in rotation. Assigning a new bannerList resets the rotation to its
 * first entry.
 */
package kr.co.torteren.basemodule

import java.util.Random
import kr.co.torteren.basemodule.data.ListBannerData
import kr.co.torteren.basemodule.data.MainData

class BannerController {

    companion object {
        var mainData: MainData? = null
        private var pointer = 0
        var bannerList: ArrayList<ListBannerData> = arrayListOf()
            set(value) {
                pointer = 0
                field = value
            }
        var headerBanner: ListBannerData? = null
        fun getRandomBanner(): ListBannerData? {
            if (!bannerList.isEmpty()) {
                return bannerList[Random().nextInt(bannerList.size)]
            }
            return null
        }

        // Returns the banners one after another, starting over after the last one.
        fun getNextBanner(): ListBannerData? {
            if (!bannerList.isEmpty()) {
                // This check also covers a list shrunk in place, which the setter's reset cannot
                // see; with 3 banners, pointer runs 0, 1, 2 and then wraps.
                if (pointer >= bannerList.size) {
                    pointer = 0
                }
                return bannerList[pointer++]
            }
            return null
        }

        fun isEmpty(): Boolean {
            return bannerList.isEmpty()
        }
    }
}
