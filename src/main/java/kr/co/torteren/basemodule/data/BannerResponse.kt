/*
 * Response holding a nullable banner list; unknown JSON fields go to ApiResult's extra map.
 */
package kr.co.torteren.basemodule.data

class BannerResponse : ApiResult() {

    var list: ArrayList<ListBannerData>? = null
}
