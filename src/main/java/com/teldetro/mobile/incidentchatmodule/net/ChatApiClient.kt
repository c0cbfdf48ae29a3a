/*
 * Builds the authenticated Retrofit service for the chat backend and sends raw attachment uploads.
 * Every call made through api passes the shared OkHttp client: first the header interceptor, which
 * picks the Authorization value by looking at the request path, then the body logger.
 * uploadAttachment skips that client and its headers. It sends bytes to a URL with an HTTP method,
 * both given by the caller, as one blocking call.
 */
package com.teldetro.mobile.incidentchatmodule.net

import android.os.Build
import app.network.AppConfig
import app.network.UserTokenInfo
import okhttp3.ConnectionPool
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class ChatApiClient(private val userTokenInfo: UserTokenInfo) {

    /**
     * Shared by every call made through api. It has 120-second connect, write and read timeouts
     * and a pool that keeps up to 10 idle connections alive for 15 seconds each.
     */
    private val httpClient: OkHttpClient =
        OkHttpClient.Builder()
            .connectTimeout(120000, TimeUnit.MILLISECONDS)
            .writeTimeout(120000, TimeUnit.MILLISECONDS)
            .readTimeout(120000, TimeUnit.MILLISECONDS)
            .connectionPool(
                ConnectionPool(
                    10,
                    15,
                    TimeUnit.SECONDS
                )
            )
            .addInterceptor {
                val originRequest = it.request()
                val requestBuilder = originRequest.newBuilder()
                requestBuilder.addHeader("Accept", "application/json")
                requestBuilder.addHeader("Content-Type", "application/json")
                requestBuilder.addHeader("Platform", "Android")
                requestBuilder.addHeader("OS-Version", Build.VERSION.RELEASE)
                requestBuilder.addHeader("Device-Model", Build.MODEL)

                // Only the path is checked. A path containing /chat-contacts/, such as
                // getContactsForAccount, gets the derived-region access token with a lowercase
                // "token" prefix. All other paths get userTokenInfo.token.
                val url: String = it.request().url().uri().path
                if (url.contains("/chat-contacts/")) {
                    requestBuilder.addHeader(
                        "Authorization",
                        "token ${userTokenInfo.derivedRegion?.accessTokenValue}"
                    )
                } else {
                    requestBuilder.addHeader("Authorization", "Token ${userTokenInfo.token}")
                }

                val request = requestBuilder.build()
                // proceed hands the rebuilt request down the chain, so the logging interceptor
                // added next already sees these headers.
                it.proceed(request)
            }
            .addInterceptor(HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.BODY
                // Logs full request and response bodies but masks the Authorization header set
                // above.
                redactHeader("Authorization")
            })
            .build()

    /**
     * The base URL depends on userTokenInfo.region. EmptyStringConverterFactory is registered
     * before Gson, so Retrofit asks it first for each type.
     */
    val api: ChatApiService =
        Retrofit.Builder()
            .baseUrl(AppConfig.chatBaseUrl(userTokenInfo.region))
            .client(httpClient)
            .addConverterFactory(EmptyStringConverterFactory())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ChatApiService::class.java)

    /**
     * Blocks the calling thread until the reply arrives. The caller owns the returned Response and
     * must close it.
     */
    fun uploadAttachment(method: String, url: String, encryptedData: ByteArray, mimeType: String): Response {
        // A fresh client per call, without the interceptor above, so no token or JSON headers go
        // to the target URL and OkHttp default timeouts apply.
        val httpClient =  OkHttpClient.Builder()
            .addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE }).build()
        // MediaType.parse returns null for a malformed mimeType, and the !! then throws before
        // anything is sent.
        return httpClient.newCall(Request.Builder()
            .url(url)
            .method(method, RequestBody.create(MediaType.parse(mimeType)!!, encryptedData))
            .build()).execute()
    }
}
