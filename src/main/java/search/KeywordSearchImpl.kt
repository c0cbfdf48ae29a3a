package search

import app.api.config.ApiConfig
import com.teldetro.mobile.iv.recipient.data.model.api.ApiClient
import com.teldetro.mobile.model.Account
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Searches organizations and keywords by name on the API with the environment token and hands the
 * answer to the callback on the main thread; a failed request gives null.
 */
internal class KeywordSearchImpl private constructor() : KeywordSearch {

    override fun search(queryText: String, dataType: String, callback: KeywordSearch.SearchCallback) {
        ApiClient.getService(Account.Region.US)
            .searchOrgEvent(ApiConfig.environmentToken, queryText, dataType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callback.onResult(it) }, { callback.onResult(null) })
    }

    companion object {
        @get:JvmName("instanceValue")
        private val instance: KeywordSearchImpl by lazy { KeywordSearchImpl() }

        fun getInstance(): KeywordSearchImpl = instance
    }
}
