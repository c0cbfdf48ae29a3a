/*
 * Exposes the account list, the keyword list, a loading flag and error text as LiveData, plus a
 * plain subscribed flag. verifySubscription checks the stored phone number and verification code
 * off the main thread, then hands the result to subscribe. subscribe asks the keyword repository
 * proxy for subscribed keywords and routes the outcome into loadKeywords, which publishes the list
 * on the main thread. fetchSubscriptions is a separate path: it requests keywords from the API
 * with the same stored credentials. On success it saves them and posts an EventBus event; on
 * failure it turns the error into a string resource in errorMessage.
 */
package app.profile

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import android.annotation.SuppressLint
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.account.AccountRepository
import app.api.config.ApiConfig
import app.device.DeviceUtils
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.model.api.ApiClient
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.Keyword
import com.teldetro.mobile.model.KeywordEvent
import com.teldetro.mobile.util.EBAppSettings
import com.teldetro.mobile.util.EBLibUtils
import keyword.KeywordApi
import keyword.KeywordRepositoryProxy
import keyword2.KeywordManager
import io.reactivex.rxjava3.core.Observer
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * ViewModel holding the account list and the Nixle keyword subscription state.
 */
class NixleViewModel : ViewModel() {
    private val accountsLiveData = MutableLiveData<List<Account>>()
    private val keywordsLiveData = MutableLiveData<List<Keyword>>()
    /**
     * The loading flag and error text start as false and an empty string, so observers receive a
     * defined value before any request runs.
     */
    private val loadingLiveData = MutableLiveData<Boolean>().apply { value = false }
    private val errorLiveData = MutableLiveData<String>().apply { value = "" }
    /**
     * In loadKeywords, this flag decides whether the incoming list is first passed through
     * KeywordManager.saveKeywordList. Only the subscribe callbacks change it here.
     */
    private var subscribed = false

    val accounts get() = accountsLiveData

    val errorMessage get() = errorLiveData

    val keywords get() = keywordsLiveData

    fun isSubscribed() = subscribed

    fun setSubscribed(subscribed: Boolean) {
        this.subscribed = subscribed
    }

    fun loadAccounts() {
        // Reads synchronously on the calling thread; LiveData.value must be set from the main
        // thread.
        accountsLiveData.value = AccountRepository.getInstance().getLoadedAccounts()
    }

    fun verifySubscription() {
        // fromCallable runs the credential check on the io scheduler. The Boolean is then
        // delivered on the main thread, because subscribe sets LiveData values.
        Observable.fromCallable(::hasNixleCredentials)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Boolean> {
                override fun onNext(isSubscribed: Boolean) {
                    subscribe(isSubscribed)
                }

                override fun onSubscribe(d: Disposable) {}
                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }

    @SuppressLint("CheckResult")
    fun loadKeywords(data: List<Keyword>?) {
        // The emitted 1 only starts the chain: map ignores it, works on the captured data, and
        // because of subscribeOn runs on the io scheduler.
        Observable.just(1)
            .map {
                // Non-empty keyword lists are marked as subscribed before being published
                val result = if (data.isNullOrEmpty()) {
                    data
                } else {
                    data.let {
                        // When the flag is false, the list to publish is whatever saveKeywordList
                        // returns, and the ?.apply below copes with that being null.
                        if (!isSubscribed()) {
                            KeywordManager.saveKeywordList(it)
                        } else {
                            it
                        }
                    }?.apply {
                        forEach { keyword ->
                            keyword.isSubscription = true
                        }
                    }
                }
                result
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { keywordsLiveData.value = it },
                { it.printStackTrace() })
    }

    fun hasNixleCredentials(): Boolean {
        // Both settings default to an empty string, so a credential that was never stored counts
        // as missing and the check returns false.
        return !TextUtils.isEmpty(EBAppSettings.getValue("nixle_phone_number", "")) &&
                !TextUtils.isEmpty(EBAppSettings.getValue("nixle_verification_code", ""))
    }

    val loading: MutableLiveData<Boolean>
        get() = loadingLiveData

    fun subscribe(subscribe: Boolean) {
        // Loading is set to true before the request and cleared first thing in both callbacks.
        loadingLiveData.value = true
        KeywordRepositoryProxy.getInstance().fetchSubscribedKeywords(subscribe, DeviceUtils.androidId,
            object : KeywordApi.SubscriptionCallback {
                override fun onError(error: String) {
                    loadingLiveData.value = false
                    setSubscribed(true)
                    errorLiveData.value = error
                    loadKeywords(null)
                }

                override fun onSuccess(keywords: List<Keyword>) {
                    loadingLiveData.value = false
                    // On success the flag takes the value that was asked for. For example,
                    // subscribe(false) followed by onSuccess leaves isSubscribed() false, so
                    // loadKeywords saves the list.
                    setSubscribed(subscribe)
                    loadKeywords(keywords)
                }
            })
    }

    fun fetchSubscriptions() {
        val number = EBAppSettings.getValue("nixle_phone_number", "")
        val code =
            EBAppSettings.getValue("nixle_verification_code", "")
        // Returns early without touching the loading flag or the error text when either credential
        // is missing.
        if (TextUtils.isEmpty(number) || TextUtils.isEmpty(code)) {
            return
        }

        loadingLiveData.value = true
        ApiClient.service
            .getSubscribeData(ApiConfig.getEnvironmentToken(), DeviceUtils.androidId,
                number, code)
            .enqueue(object : Callback<List<Keyword>> {
                override fun onResponse(call: Call<List<Keyword>>, response: Response<List<Keyword>>) {
                    loadingLiveData.value = false
                    if (response.isSuccessful()) {
                        val webData = response.body()
                        // A successful response with a null or empty body only sets the empty tip.
                        // A non-empty list is saved and announced by an event rather than written
                        // to keywordsLiveData.
                        if (webData.isNullOrEmpty()) {
                            errorLiveData.value =
                                EBLibUtils.application!!.getString(R.string.nixle_empty_tip)
                        } else {
                            KeywordManager.saveKeywordList(webData)
                            EventBus.getDefault().post(KeywordEvent(KeywordEvent.ACTION_NIXLE_LOAD_SUCCESS))
                        }

                    } else {
                        // The error body carries the server's status code
                        val message = response.errorBody()?.string()
                        if (message != null) {
                            // The codes and phrases are matched as substrings of the raw body.
                            // Inside the first code, the verification phrase picks between two
                            // messages. A body that matches none of these leaves errorMessage
                            // unchanged.
                            if (message.contains("21001")) {
                                if (message.contains("Invalid Verification Code")) {
                                    errorLiveData.value =
                                            EBLibUtils.application!!.getString(R.string.incorrect_ver_code)
                                } else {
                                    errorLiveData.value =
                                            EBLibUtils.application!!.getString(R.string.status_not_a_subscriber_tip)
                                }
                            } else if (message.contains("21002")) {
                                errorLiveData.value =
                                        EBLibUtils.application!!.getString(R.string.status_empty_tip)
                            } else if (message.contains("21003")) {
                                errorLiveData.value =
                                        EBLibUtils.application!!.getString(R.string.status_no_new_tip)
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<List<Keyword>>, t: Throwable) {
                    // Called when no HTTP response is received, for example on a network error; it
                    // clears loading and shows the service-unavailable text.
                    t.printStackTrace()
                    loadingLiveData.value = false
                    errorLiveData.value =
                        EBLibUtils.application!!.getString(R.string.service_unavailable)
                }
            })
    }
}
