/*
 * Response holding nullable banner and item lists; extra JSON fields go to ApiResult's map.
 */
package kr.co.torteren.basemodule.data

class PhoneResponse : ApiResult() {

    var bannerList: ArrayList<ListBannerData>? = null
    var list: ArrayList<ListItemData>? = null
}
