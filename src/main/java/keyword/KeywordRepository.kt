/*
 * Sends keyword subscribe, fetch and cancel requests to region-specific API services and reports
 * the results through the caller's KeywordApi callbacks. Each call picks its service by Region and
 * its token by region: EU uses prodToken() and every other region uses environmentToken. Subscribe
 * and cancel use enqueue with a BackgroundCallback whose three outcomes each end in onSuccess or
 * onError. Fetching instead zips the US and EU RxJava requests into one list, with each keyword
 * tagged by its source region.
 */
package keyword

import retrofit2.Response
import okhttp3.ResponseBody
import android.annotation.SuppressLint
import app.api.config.ApiConfig
import com.teldetro.mobile.iv.recipient.data.model.api.ApiClient
import com.teldetro.mobile.iv.recipient.data.model.api.BackgroundCallback
import com.teldetro.mobile.iv.recipient.data.model.entity.ResultError
import com.teldetro.mobile.model.Account.Region
import com.teldetro.mobile.model.IndividualAccountInfo
import com.teldetro.mobile.model.Keyword
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class KeywordRepository private constructor() : KeywordApi {

    companion object {
        /**
         * Kotlin's lazy defaults to synchronized initialization, so concurrent first calls to
         * getInstance still create only one instance.
         */
        private val lazyInstance: Lazy<KeywordRepository> = lazy { KeywordRepository() }
        fun getInstance(): KeywordRepository {
            return lazyInstance.value
        }
    }

    override fun subscribeKeyword(region: Region, keywordId: String, individualAccountInfo: IndividualAccountInfo, callback: KeywordApi.SubscribeCallback) {
        // EU requests carry ApiConfig.prodToken(); any other region, including US, uses
        // ApiConfig.environmentToken, which is the same pairing as in fetchSubscribedKeywords.
        val token = if (region == Region.EU) { ApiConfig.prodToken() } else { ApiConfig.environmentToken }
        val request = ApiClient.getService(region)
            .subscribeKeyword(token, keywordId, individualAccountInfo)
        val backgroundCallback = object : BackgroundCallback<Keyword>() {

            override fun onResultOk(resultCode: Int, response: Response<*>?, data: Keyword?): Boolean {
                // Stamps the requested region onto the returned keyword before passing it on; a
                // null body reaches onSuccess as null.
                data?.region = region
                callback.onSuccess(data)
                return false
            }

            override fun onResultError(resultCode: Int, response: Response<*>?, error: ResultError?): Boolean {
                // A missing error or message is reported as an empty string, so onError always
                // receives a non-null value.
                callback.onError(error?.error?.message ?: "")
                return false
            }

            override fun onCallException(throwable: Throwable?, error: ResultError?): Boolean {
                callback.onError(error?.error?.message ?: "")
                return false
            }
        }
        request.enqueue(backgroundCallback)
    }

    /**
     * Both regions are queried and refresh is not read here. The Disposable returned by subscribe
     * is dropped, which is what the CheckResult suppression covers, so this class cannot cancel
     * the request.
     */
    @SuppressLint("CheckResult") override fun fetchSubscribedKeywords(refresh: Boolean, uuid: String, callback: KeywordApi.SubscriptionCallback) {
        val usRequest = ApiClient.getService(Region.US).getSubscribedKeyword(ApiConfig.environmentToken, uuid)
        val euRequest = ApiClient.getService(Region.EU).getSubscribedKeyword(ApiConfig.prodToken(), uuid)

        // Creating a list to store keywords
        var keywords = ArrayList<Keyword>()

        // Combine requests using zip
        Observable.zip(
            usRequest.onErrorReturn { emptyList<Keyword>() },
            euRequest.onErrorReturn { emptyList<Keyword>() },
            { usKeywords, euKeywords ->
                // Combine results and assign regions
                for (keyword in usKeywords) {
                    // Worked case: if US returns two keywords and EU fails, onErrorReturn turns EU
                    // into an empty list and onSuccess gets two keywords, both tagged US. zip
                    // emits only after both sources have emitted.
                    keyword.region = Region.US
                }
                for (keyword in euKeywords) {
                    keyword.region = Region.EU
                }
                // apply returns the list itself, so this list is what zip emits to onSuccess, with
                // US entries before EU ones.
                keywords.apply {
                    addAll(usKeywords)
                    addAll(euKeywords)
                }
            }
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { fetchedKeywords -> callback.onSuccess(fetchedKeywords) },
                { error -> callback.onError(error.message ?: "") }
            )
    }

    override fun cancelSubscriptions(region: Region, keywordId: String, individualAccountId: String, callback: KeywordApi.ResponseCallback) {
        val token = if (region == Region.EU) { ApiConfig.prodToken() } else { ApiConfig.environmentToken }
        val request = ApiClient.getService(region).cancelSubscriptions(token, keywordId, individualAccountId)
        request.enqueue(object : BackgroundCallback<ResponseBody>() {

            override fun onResultOk(resultCode: Int, response: Response<*>?, data: ResponseBody?): Boolean {
                callback.onSuccess(data)
                return false
            }

            override fun onResultError(resultCode: Int, response: Response<*>?, error: ResultError?): Boolean {
                callback.onError(error?.error?.message ?: "")
                return false
            }

            override fun onCallException(throwable: Throwable?, error: ResultError?): Boolean {
                callback.onError(error?.error?.message ?: "")
                return false
            }
        })
    }
}
