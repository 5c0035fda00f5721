/*
 * Turns a phone response into the flat list that the flexible item manager shows. A header comes
 * first, then every item, with a banner from BannerController after each fourth item while banners
 * remain.
 */
package kr.co.torteren.basemodule

import kr.co.torteren.basemodule.common.flexiable.FlexibleItemManagerImpl
import kr.co.torteren.basemodule.common.flexiable.inteface.IFlexibleItem
import kr.co.torteren.basemodule.data.Header
import kr.co.torteren.basemodule.data.ListBannerData
import kr.co.torteren.basemodule.data.ListItemData
import kr.co.torteren.basemodule.data.PhoneResponse

public class ItemManager: FlexibleItemManagerImpl() {


    companion object {
        const val LIST_ITEM = 0
        const val LIST_BANNER = 1
        const val LIST_HEADER = 2
    }

    fun setData(response : PhoneResponse?) {
        val adapterList = mutableListOf<IFlexibleItem>()
        // banner, list
        var lists = mutableListOf<ListItemData>()
        var cnt = 0
        response?.list?.let {
            lists.addAll(it)
        }

        response?.bannerList?.let {
            // The banners are replaced only when the response carries a banner list; otherwise the
            // banners set earlier stay in use.
            BannerController.bannerList = it
        }


        adapterList.add(Header())

        // insert a banner after every fourth item
        for( item in lists )
        {
            adapterList.add(item)
            cnt++
            if( cnt > 0 && cnt % 4 == 0 && !BannerController.isEmpty() )
            {

               BannerController.getNextBanner()?.let {
                   adapterList.add(it)
               }
            }
        }


        setDataList(adapterList)
    }
}
