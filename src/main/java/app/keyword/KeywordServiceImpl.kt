/*
 * Serves keyword message requests as a lazily built singleton that forwards both calls unchanged
 * to the KeywordMessageApiImpl instance it takes once at construction.
 */
package app.keyword

import com.teldetro.mobile.model.Account

class KeywordServiceImpl private constructor() : KeywordMessageApi {

    private val delegate: KeywordMessageApi

    init {
        // Fetched once, so every call on this singleton goes to the same delegate.
        delegate = KeywordMessageApiImpl.getInstance()
    }

    /**
     * Results arrive through callBack rather than a return value.
     */
    override fun fetchMoreTelviLia(region: Account.Region, token: String, keywordId: String, uuid: String, time: String, callBack: KeywordMessageApi.KeywordCallback) {
        delegate.fetchMoreTelviLia(region, token, keywordId, uuid, time, callBack)
    }

    override fun fetchTelviLia(region: Account.Region, token: String, keywordId: String, uuid: String, callBack: KeywordMessageApi.KeywordCallback) {
        delegate.fetchTelviLia(region, token, keywordId, uuid, callBack)
    }

    companion object {
        private val lazyInstance = lazy { KeywordServiceImpl() }
        val instance: KeywordServiceImpl  by lazyInstance
    }
}
