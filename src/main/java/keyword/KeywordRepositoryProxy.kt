/*
 * Routes KeywordApi calls to one of two backing repositories. Subscribe and cancel always go to
 * the network-backed KeywordRepository, while fetchSubscribedKeywords chooses its delegate by the
 * refresh flag. Both delegates are singletons fetched when the proxy is created.
 */
package keyword

import com.teldetro.mobile.model.Account.Region
import com.teldetro.mobile.model.IndividualAccountInfo

/**
 * Facade / proxy over the keyword repositories.
 */
class KeywordRepositoryProxy private constructor() : KeywordApi {

    companion object {
        private val lazyInstance: Lazy<KeywordRepositoryProxy> = lazy { KeywordRepositoryProxy() }
        fun getInstance(): KeywordRepositoryProxy {
            return lazyInstance.value
        }
    }

    private val localRepository: KeywordApi = LocalKeywordRepository.getInstance()
    private val apiRepository: KeywordApi = KeywordRepository.getInstance()

    override fun subscribeKeyword(region: Region, keywordId: String, individualAccountInfo: IndividualAccountInfo,
                                  callback: KeywordApi.SubscribeCallback) {
        apiRepository.subscribeKeyword(region, keywordId, individualAccountInfo, callback)
    }

    override fun fetchSubscribedKeywords(refresh: Boolean, uuid: String, callback: KeywordApi.SubscriptionCallback) {
        // refresh true reads through LocalKeywordRepository and false goes to the network
        // repository; the flag and callback are forwarded unchanged to whichever delegate runs.
        if (refresh) {
            localRepository.fetchSubscribedKeywords(refresh, uuid, callback)
        } else {
            apiRepository.fetchSubscribedKeywords(refresh, uuid, callback)
        }
    }

    override fun cancelSubscriptions(region: Region, keywordId: String, individualAccountId: String, callback: KeywordApi.ResponseCallback) {
        apiRepository.cancelSubscriptions(region, keywordId, individualAccountId, callback)
    }
}
