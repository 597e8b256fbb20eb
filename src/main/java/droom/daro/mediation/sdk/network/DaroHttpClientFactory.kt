/*
 * Builds the OkHttp client for SDK requests, adding the app key and SDK version headers to every
 * request and routing it through Chucker's inspector.
 */
package droom.daro.mediation.sdk.network

import android.app.Application
import com.chuckerteam.chucker.api.ChuckerInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

internal class DaroHttpClientFactory(
    private val context: Application,
    private val appKey: String,
    private val sdkVersion: String
) {

    /**
     * header() replaces any existing value of the same name, so a caller's own header is
     * overwritten; method and body carry over unchanged.
     */
    private fun addHeaders(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        return chain.proceed(
            originalRequest.newBuilder()
                .header("Daro-App-Key", appKey)
                .header("Sdk-Version", sdkVersion)
                .method(originalRequest.method, originalRequest.body)
                .build()
        )
    }

    fun createClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor(::addHeaders)
            .addInterceptor(ChuckerInterceptor(context))
            .build()
    }
}
