/*
 * Reads the API base URL from a system property, with a default.
 */
package kr.co.torteren.basemodule.retrofit

class RetrofitConfig {
    companion object {
        val baseUrl: String get() = System.getProperty("api.base.url", "http://api-server.example")
    }
}
