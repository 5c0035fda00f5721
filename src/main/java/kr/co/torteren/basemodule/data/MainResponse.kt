/*
 * Response wrapping optional MainData; unrecognised JSON fields fall into ApiResult's extra map.
 */
package kr.co.torteren.basemodule.data

class MainResponse : ApiResult() {

    var data: MainData? = null
}
