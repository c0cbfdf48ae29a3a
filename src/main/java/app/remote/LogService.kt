package app.remote

import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The log collector (an HTTP source that takes newline-separated JSON lines in one POST to its
 * URL). The URL is the one set through AppConfig.setUrl.
 */
interface LogService {

    @POST(".")
    fun deliverLogs(@Body body: RequestBody): Call<ResponseBody>

    companion object {
        fun create(url: String?): LogService {
            val base = url ?: throw IllegalStateException("No log collector URL set")
            return Retrofit.Builder()
                .baseUrl(if (base.endsWith("/")) base else "$base/")
                .build()
                .create(LogService::class.java)
        }
    }
}

// Outside the interface: Retrofit would take a member for an endpoint.
fun LogService.deliverLogs(lines: String): Call<ResponseBody> =
    deliverLogs(RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), lines))
