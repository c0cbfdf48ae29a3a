/*
 * Holds the state of a keyword's message list as LiveData and fetches it page by page. refresh
 * runs on an io thread: it looks up the keyword in the local database for its region, picks a
 * token by region, requests the first page and replaces the list. loadNextPage uses the last
 * message's createdAt as a cursor, requests older messages and appends them. Both paths pass
 * results through removeOverlap and then enrichMessages. removeOverlap also sets hasMore, the
 * shared flag that gates further paging.
 */
package app.telvilia

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.account.AccountRepository
import app.api.config.ApiConfig
import app.device.DeviceUtils
import app.keyword.KeywordMessageApi
import app.keyword.KeywordServiceImpl
import com.teldetro.mobile.iv.recipient.db2.EmaDatabase
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.Message
import com.teldetro.mobile.util.EBLibUtils
import io.reactivex.rxjava3.core.Observable

class TelviLiaViewModel : ViewModel() {
    val messages = MutableLiveData<MutableList<Message>>()
    val errorMessage = MutableLiveData<String>()
    val refreshing = MutableLiveData<Boolean>()
    val loadingMore = MutableLiveData<Boolean>()
    /**
     * Set by removeOverlap from the size of the latest page. After a page of fewer than 100,
     * fetchMessages returns at once until a refresh brings back a full page.
     */
    private var hasMore = true

    /**
     * Gives observers non-null flags from the start. messages stays null until the first
     * successful refresh.
     */
    init {
        errorMessage.value = ""
        refreshing.value = false
        loadingMore.value = false
    }

    /**
     * The LiveData writes here use value=, which LiveData only accepts on the main thread. Every
     * exit path that does no request clears loadingMore so the adapter leaves its loading state.
     */
    private fun fetchMessages(keywordId: Long, oldestMessageTimeStamp: String) {
        if (!hasMore) {
            return
        }
        loadingMore.value = true
        val application = EBLibUtils.application
        val keywordDao = EmaDatabase.buildDatabase(application!!).keywordDao()
        val keyword = keywordDao.findKeyword(keywordId)
        if (keyword != null) {
            val region = keyword.region
            if (null != region) {
                // US keywords use the environment token; every other region uses the production
                // token.
                val ebtoken =
                    if (region == Account.Region.US) ApiConfig.getEnvironmentToken() else ApiConfig.prodToken()
                val ebUuid = DeviceUtils.androidId
                val keywordServiceImpl = KeywordServiceImpl.instance
                keywordServiceImpl.fetchMoreTelviLia(
                    region, ebtoken, keywordId.toString(),
                    ebUuid, oldestMessageTimeStamp, object : KeywordMessageApi.KeywordCallback {
                        override fun onError(error: String) {
                            errorMessage.value = error
                            loadingMore.value = false
                        }

                        override fun onMessages(telviLia: List<Message>) {
                            var messages = removeOverlap(telviLia)
                            messages = enrichMessages(messages, keywordId)
                            val oldList = this@TelviLiaViewModel.messages.value
                            // Appends in place and sets the same list back so observers fire. This
                            // needs a prior refresh, since messages is null until then.
                            oldList!!.addAll(messages)
                            this@TelviLiaViewModel.messages.value = oldList
                            loadingMore.value = false
                        }
                    })
            } else {
                loadingMore.value = false
            }
        } else {
            loadingMore.value = false
        }
    }

    /**
     * Runs on the io thread started by refresh, so refreshing is written with postValue. A missing
     * keyword or region ends the refresh without touching the list.
     */
    private fun refreshInBackground(keywordId: Long) {
        refreshing.postValue(true)
        val application = EBLibUtils.application
        val keywordDao = EmaDatabase.buildDatabase(application!!).keywordDao()
        val keyword = keywordDao.findKeyword(keywordId)
        val region = keyword?.region
        if (null != region) {
            val ebtoken =
                if (region == Account.Region.US) ApiConfig.getEnvironmentToken() else ApiConfig.prodToken()
            val ebUuid = DeviceUtils.androidId
            val keywordServiceImpl = KeywordServiceImpl.instance
            keywordServiceImpl.fetchTelviLia(
                region, ebtoken, keywordId.toString(),
                ebUuid, object : KeywordMessageApi.KeywordCallback {
                    override fun onError(error: String) {
                        errorMessage.value = error
                        refreshing.postValue(false)                    }

                    override fun onMessages(telviLia: List<Message>) {
                        var messages = removeOverlap(telviLia)
                        messages = enrichMessages(messages, keywordId)
                        // Replaces the whole list, so a refresh drops any pages loaded before it.
                        this@TelviLiaViewModel.messages.setValue(messages as MutableList<Message>)
                        refreshing.postValue(false)
                    }
                })
        } else {
            refreshing.postValue(false)
        }
    }

    /**
     * Take a page of 100 whose last three messages share createdAt T. It keeps 97 and sets hasMore
     * to true, and loadNextPage then uses the 97th message's timestamp as the cursor. A page of 99
     * comes back unchanged and sets hasMore to false.
     */
    private fun removeOverlap(messages: List<Message>): List<Message> {
        hasMore = messages.size >= 100
        if (hasMore) {
            // A full page drops every message that shares the timestamp of its last message
            val overlappingTimeStamp = messages.last().createdAt ?: ""
            val kept: MutableList<Message> = ArrayList()
            for (message in messages) {
                if (overlappingTimeStamp != message.createdAt) {
                    kept.add(message)
                }
            }
            return kept
        }
        return messages
    }

    /**
     * Changes each message in place and returns the same list. It copies the owner id from
     * belongTo when present, attaches the account the repository finds, applies the message's
     * settings and state, and tags the message with the keyword type and this keyword id.
     */
    private fun enrichMessages(messages: List<Message>, keywordId: Long): List<Message> {
        for (message in messages) {
            message.belongTo?.let {
                message.belongToId = it.id
            }

            AccountRepository.getInstance()
                .getAccountWithKeyword (message.belongToId!!, message.belongToId!!)
                .first?.let {
                    message.account = it
                }

            message.applySettingAndState()
            message.messageType = "KeywordMessage"
            message.keywordId = keywordId.toString()
        }
        return messages
    }

    /**
     * Only moves refreshInBackground onto an io thread. The empty subscriber starts it, and the
     * returned Disposable is not kept.
     */
    @SuppressLint("CheckResult")
    fun refresh(keywordId: Long) {
        Observable.fromCallable { refreshInBackground(keywordId) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {}
    }

    /**
     * Falls back to an empty cursor when there is no list or the last message has no createdAt.
     */
    fun loadNextPage(keywordId: Long) {
        val oldestMessageTimeStamp = messages.value?.last()?.createdAt ?: ""
        fetchMessages(keywordId, oldestMessageTimeStamp)
    }
}
