/*
 * Serves KeywordApi from the local keyword DAO instead of the network. Each call runs its DAO
 * query on the io scheduler and delivers the outcome to the callback on the main thread, with the
 * exception's message, or an empty string, as the error text.
 */
package keyword

import android.annotation.SuppressLint
import com.teldetro.mobile.iv.recipient.db2.EmaDatabase
import com.teldetro.mobile.model.Account.Region
import com.teldetro.mobile.model.IndividualAccountInfo
import com.teldetro.mobile.model.Keyword
import com.teldetro.mobile.util.EBLibUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The keywords kept in the app's database (saved by KeywordManager.saveKeywordList).
 * Process-wide singleton.
 */
class LocalKeywordRepository private constructor() : KeywordApi {

    companion object {
        private val lazyInstance: Lazy<LocalKeywordRepository> = lazy { LocalKeywordRepository() }
        fun getInstance(): LocalKeywordRepository {
            return lazyInstance.value
        }
    }

    /**
     * Opened on first use; EBLibUtils.application must be set by then, or the !! throws.
     */
    private val keywordDao by lazy { EmaDatabase.buildDatabase(EBLibUtils.application!!).keywordDao() }

    /**
     * The returned Disposable is not kept, so once started each query runs through to its
     * callback.
     */
    @SuppressLint("CheckResult")
    override fun subscribeKeyword(region: Region, keywordId: String, individualAccountInfo: IndividualAccountInfo,
                                  callback: KeywordApi.SubscribeCallback) {
        // A non-numeric keywordId makes toLong throw inside the callable, which reaches onError; a
        // missing row gives an empty list and onError with an empty message.
        Observable.fromCallable { listOfNotNull(keywordDao.findKeyword(keywordId.toLong())) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { found ->
                    if (found.isEmpty()) callback.onError("") else callback.onSuccess(found[0])
                },
                { callback.onError(it.message ?: "") })
    }

    @SuppressLint("CheckResult")
    override fun fetchSubscribedKeywords(refresh: Boolean, uuid: String, callback: KeywordApi.SubscriptionCallback) {
        // A null result becomes an empty list and null entries are dropped, so onSuccess always
        // gets a non-null list.
        Observable.fromCallable { keywordDao.findAllKeywords()?.filterNotNull() ?: emptyList() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { callback.onSuccess(it) },
                { callback.onError(it.message ?: "") })
    }

    @SuppressLint("CheckResult")
    override fun cancelSubscriptions(region: Region, keywordId: String, individualAccountId: String,
                                     callback: KeywordApi.ResponseCallback) {
        Observable.fromCallable { keywordDao.deleteKeyword(keywordId) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { callback.onSuccess(null) },
                { callback.onError(it.message ?: "") })
    }
}
