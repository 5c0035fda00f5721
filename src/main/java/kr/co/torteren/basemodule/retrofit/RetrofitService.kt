/*
 * Declares four form-encoded POST endpoints; each sends only the app_code field and returns an
 * RxJava Maybe of its parsed response, and RetrofitUtils.service creates the implementation.
 */
package kr.co.torteren.basemodule.retrofit

import io.reactivex.Maybe
import kr.co.torteren.basemodule.ResourceManager
import kr.co.torteren.basemodule.data.BannerResponse
import kr.co.torteren.basemodule.data.BannerTopResponse
import kr.co.torteren.basemodule.data.MainResponse
import kr.co.torteren.basemodule.data.PhoneResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface RetrofitService {

    /**
     * The app_code default is read from ResourceManager.appKey on every call, so a later change to
     * that key applies without rebuilding the service.
     */
    @FormUrlEncoded
    @POST("action/profileApiAction.php")
    fun getProfileApiMaybe(
        @Field("app_code") appCode: String? = ResourceManager.appKey
    ):Maybe<PhoneResponse>

    @FormUrlEncoded
    @POST("action/mainApiAction.php")
    fun getMainApiMaybe(
        @Field("app_code") appCode: String? = ResourceManager.appKey
    ): Maybe<MainResponse>

    @FormUrlEncoded
    @POST("action/bannerApiAction.php")
    fun getBannerApiMaybe(
        @Field("app_code") appCode: String? = ResourceManager.appKey
    ): Maybe<BannerResponse>

    @FormUrlEncoded
    @POST("action/bannerApiTopAction.php")
    fun getBannerApiTopMaybe(
        @Field("app_code") appCode: String? = ResourceManager.appKey
    ): Maybe<BannerTopResponse>
}
