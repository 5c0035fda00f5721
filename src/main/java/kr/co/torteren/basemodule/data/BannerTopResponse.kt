/*
 * Response carrying a single nullable banner; other JSON fields are kept by ApiResult.
 */
package kr.co.torteren.basemodule.data

class BannerTopResponse : ApiResult() {

    var data: ListBannerData? = null
}
