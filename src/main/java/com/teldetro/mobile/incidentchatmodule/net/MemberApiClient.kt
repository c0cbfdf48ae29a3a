/*
 * Builds the Retrofit service for the member backend, whose base URL follows userTokenInfo.region.
 * Each request passes one interceptor that adds a JSON content type and the application-type
 * header. It adds Authorization only when the derived region holds an access token. A second
 * interceptor is set to level NONE, so it logs nothing.
 */
package com.teldetro.mobile.incidentchatmodule.net

import app.network.AppConfig
import app.network.UserTokenInfo
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class MemberApiClient(private val userTokenInfo: UserTokenInfo) {

    /**
     * Uses 60-second timeouts and HTTP/1.1 only, so OkHttp never negotiates HTTP/2 with this
     * backend.
     */
    private val httpClient: OkHttpClient =
        OkHttpClient.Builder()
            .connectTimeout(60000, TimeUnit.MILLISECONDS)
            .writeTimeout(60000, TimeUnit.MILLISECONDS)
            .readTimeout(60000, TimeUnit.MILLISECONDS)
            .addInterceptor { chain ->
                val originRequest = chain.request()
                val requestBuilder = originRequest.newBuilder()
                requestBuilder.addHeader("Content-type", "application/json")
                requestBuilder.addHeader("EVBG-Application-Type", "EMA, CT")

                // When the token is null, the request goes out with no Authorization header at all
                // rather than a placeholder.
                if (userTokenInfo.derivedRegion?.accessTokenValue != null) {
                    requestBuilder.addHeader(
                        "Authorization",
                        "token ${userTokenInfo.derivedRegion?.accessTokenValue}"
                    )
                }

                val request = requestBuilder.build()
                chain.proceed(request)

            }
            .protocols(listOf(Protocol.HTTP_1_1))
            .addInterceptor(HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.NONE
            })
            .build()

    val api: MemberApiService =
        Retrofit.Builder()
            .baseUrl(AppConfig.memberBaseUrl(userTokenInfo.region))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(httpClient)
            .build()
            .create(MemberApiService::class.java)
}
