/*
 * Sets up one shared OkHttpClient with 15-second timeouts, an accept-all cookie jar and full body
 * logging when the DEBUG flag is set, then wraps it in Retrofit to produce a RetrofitService. Each
 * read of service builds a new Retrofit with a case-insensitive Jackson converter and an async
 * RxJava2 adapter. All of them reuse the same client, so cookies carry over between them. Helper
 * methods wrap strings, image files and JSON objects as RequestBody values.
 */
package kr.co.torteren.basemodule.retrofit

import com.bumptech.glide.BuildConfig
import com.fasterxml.jackson.databind.MapperFeature
import com.fasterxml.jackson.databind.ObjectMapper
import java.io.File
import java.net.CookieManager
import java.net.CookiePolicy
import java.util.concurrent.TimeUnit
import okhttp3.JavaNetCookieJar
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.jackson.JacksonConverterFactory

class RetrofitUtils {

    private val RETROFIT_TIMEOUT: Long = 15

    private var okHttpClient: OkHttpClient

    private object Holder {
        val INSTANCE = RetrofitUtils()
    }

    companion object {
        /**
         * Holder creates the single instance on first use, so the client is built once per
         * process.
         */
        val instance: RetrofitUtils by lazy { Holder.INSTANCE }
    }

    init {
        // Cookies are kept only in this manager's in-memory store and are sent back on later
        // matching requests made through the same client.
        CookieManager().apply {
            this.setCookiePolicy(CookiePolicy.ACCEPT_ALL)
        }.also { manager ->
            okHttpClient = OkHttpClient()
                .newBuilder()
                .apply {
                    connectTimeout(RETROFIT_TIMEOUT, TimeUnit.SECONDS)
                    writeTimeout(RETROFIT_TIMEOUT, TimeUnit.SECONDS)
                    readTimeout(RETROFIT_TIMEOUT, TimeUnit.SECONDS)
                    cookieJar(JavaNetCookieJar(manager))
                    if (BuildConfig.DEBUG) {
                        addInterceptor(HttpLoggingInterceptor().also {
                            it.level = HttpLoggingInterceptor.Level.BODY
                        })
                    }
                }.build()
        }
    }

    private fun getRetrofitBuilder(baseUrl: String): Retrofit.Builder {
        return Retrofit.Builder()
            .apply {
                baseUrl(baseUrl)
                client(okHttpClient)
                // JSON 프로퍼티 이름을 대소문자 구분 없이 매핑한다.
                val objectMapper = ObjectMapper().apply {
                    configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true)
                }
                addConverterFactory(JacksonConverterFactory.create(objectMapper))
                // createAsync runs each call on OkHttp's own threads instead of the subscribing
                // thread.
                addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
            }
    }

    /**
     * This is a getter, not a cached value: every read creates a new Retrofit, ObjectMapper and
     * service proxy.
     */
    val service: RetrofitService
        get() = getRetrofitBuilder(RetrofitConfig.baseUrl)
            .build()
            .create(RetrofitService::class.java)

    // region RequestBody 설정
    fun getStringRequestBody(value: String?): RequestBody {
        // A null value becomes an empty text/plain body.
        return RequestBody.create(MediaType.parse("text/plain"), value ?: "")
    }

    fun getImageRequestBody(file: File): RequestBody {
        return RequestBody.create(MediaType.parse("image/*"), file)
    }

    fun getJsonRequestBody(json: JSONObject): RequestBody{
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString())
    }
    // endregion
}
