/*
 * Builds an authenticated profile-page URL for one account and reports progress to an observer
 * through two Rx subjects. The caller first sets the account and its origin with loadFromIntent,
 * then calls subscribeToIndividualities. That call reads the cached individualities from the local
 * database on an IO thread. If any are cached, the first one's organization id goes into the URL;
 * if none are, LoadAccountTask fetches the account from the API, stores the returned
 * individualities and builds the URL from them. stateSubject carries Loading, Saved, Error, Idle
 * and Done, while urlSubject carries the URL paired with an Authorization header map.
 */
package com.teldetro.mobile.iv.recipient.ui.setting

import android.content.Intent
import android.os.AsyncTask
import androidx.lifecycle.ViewModel
import com.teldetro.mobile.iv.recipient.data.model.api.ApiManager
import com.teldetro.mobile.iv.recipient.data.model.api.exception.ApiException
import com.teldetro.mobile.iv.recipient.db2.EmaDatabase
import com.teldetro.mobile.iv.recipient.domain.AutoLogout
import com.teldetro.mobile.iv.recipient.domain.MessageEvent
import com.teldetro.mobile.iv.recipient.util.AppLogger
import com.teldetro.mobile.iv.recipient.util.ErrorMessages
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.Individuality
import com.teldetro.mobile.util.EBLibUtils
import app.network.AppConfig
import app.network.ServerEnvironments
import org.greenrobot.eventbus.EventBus
import app.account.AccountRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject

class AccountProfileViewModel : ViewModel() {

    /**
     * A behavior subject, so an observer that subscribes late still receives the most recent URL
     * and headers.
     */
    val urlSubject: BehaviorSubject<Pair<String, Map<String, String>>>
    @JvmField
    val stateSubject: BehaviorSubject<ViewState>
    private var account: Account? = null
    private var source: String? = null
    /**
     * The database is opened with application!!, so constructing the view model throws if
     * EBLibUtils.application is not yet set.
     */
    val individualityDao = EmaDatabase.buildDatabase(EBLibUtils.application!!).individualityDao()
    private val disposables = CompositeDisposable()
    @JvmField
    var rememberCredentials = false

    sealed class ViewState {
        object Idle : ViewState()
        object Saved : ViewState()
        object Done : ViewState()
        class Error(val error: Exception?, val accountId: String?) : ViewState()
        object Loading : ViewState()
    }

    init {
        urlSubject = BehaviorSubject.create()
        stateSubject = BehaviorSubject.create()
    }

    /**
     * Only the EU region selects the EU base URL; a null region or any other region falls back to
     * US.
     */
    private fun regionBaseUrl(region: Account.Region?): String =
            if (Account.Region.EU == region) {
                AppConfig.getBaseUrl(ServerEnvironments.Region.EU)!!
            } else {
                AppConfig.getBaseUrl(ServerEnvironments.Region.US)!!
            }

    /**
     * Needs account to be set by loadFromIntent first; otherwise the !! throws inside fromCallable
     * and reaches the subscriber as an Error state.
     */
    private fun loadIndividualities(): List<Individuality>? =
            individualityDao.findIndividualitiesByAccount(this.account!!._id)?.filterNotNull()

    /**
     * The token is sent twice, in the header as "token <value>" and in the query string. For
     * example, coming from home with organization id 42 and token abc, the URL is urlBase +
     * "42/home?Authorization=abc&from=member".
     */
    private fun emitUrl(individuality: Individuality) {
        val headers = HashMap<String, String>()
        headers["Authorization"] = "token ${account?.accessToken?.value}"
        val urlBase = regionBaseUrl(account?.region)
        // Only an exact FROM_HOME source picks the home path; a null or any other source gets the
        // profile path.
        val pathTemplate = if (AccountSettingsActivity.FROM_HOME == source) {
            "%s/home?Authorization=%s&from=member"
        } else {
            "%s/new/account/profile?Authorization=%s&from=member"
        }
        urlSubject.onNext(
                Pair(
                        urlBase + String.format(
                                pathTemplate,
                                individuality.organizationId,
                                account?.accessToken?.value
                        ),
                        headers
                )
        )
    }

    fun subscribeToIndividualities() {
        val disposable = Observable
                .fromCallable ({ loadIndividualities() })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { individualities ->
                            if (!individualities.isNullOrEmpty()) {
                                // Only the first cached individuality decides the organization in
                                // the URL.
                                emitUrl(individualities[0])
                            } else {
                                // A null or empty cache falls through to a network load, which
                                // stores the result, so the next call can use the cache.
                                LoadAccountTask().execute()
                            }
                        }, { error ->
                            error.printStackTrace()
                            // A Throwable that is not an Exception is reported with a null error.
                            stateSubject.onNext(ViewState.Error(error as? Exception, account?.id))
                        }
                )
        disposable.addTo(disposables)

    }

    fun fetchAccount() {
        LoadAccountTask().execute()
    }

    /**
     * An inner class, so it reads and writes the view model's account, flag and subjects.
     * onPreExecute emits Loading on the main thread before the request runs, and every completed
     * run ends with Done.
     */
    inner class LoadAccountTask : AsyncTask<Void, Void, Account?>() {

        private var error: Exception? = null

        override fun onPreExecute() {
            stateSubject.onNext(ViewState.Loading)
        }

        override fun doInBackground(vararg params: Void?): Account? {
            try {
                return ApiManager.getAccount(account!!.accessToken?.value, account?.id, account?.region)
            } catch (e: Exception) {
                // Records the failure so onPostExecute can tell a failed call from a successful
                // call that returned null.
                error = e
                AppLogger.logDebugWithThrowable(TAG, "LoadAccountTask failure...", e)
                if (e is ApiException) {
                    ErrorMessages.markInactive(
                            EBLibUtils.application!!,
                            account?.id,
                            e.code
                    )
                }
                return null
            }
        }

        override fun onPostExecute(result: Account?) {

            if (null == error) {
                if (result != null) {
                    // In remember-credentials mode it saves the current account's email, not the
                    // fetched one, and emits Saved without building a URL.
                    if (rememberCredentials) {
                        AccountRepository.getInstance().updateEmail(account?.id!!, account?.email!!)
                        stateSubject.onNext(ViewState.Saved)
                    } else {
                        result.individualities?.let {
                            if (it.isNotEmpty()) {
                                it.forEach { individuality ->
                                    individuality.account = account?._id ?: 0
                                }
                                individualityDao.insertIndividualities(it)
                                emitUrl(it[0])
                            }
                        }
                    }
                }
            } else if (error is ApiException) {
                val code = (error as ApiException).code
                if (ErrorMessages.isAccountError(code)) {
                    EventBus.getDefault()
                            .post(
                                    MessageEvent(
                                            MessageEvent.ACTION_AUTO_LOGOUT,
                                            AutoLogout(account?.id!!, code)
                                    )
                            )
                } else {
                    stateSubject.onNext(ViewState.Error(error, account?.id))
                }
                stateSubject.onNext(ViewState.Idle)
            } else {
                // For any other exception it emits Error and then Done, without Idle.
                stateSubject.onNext(ViewState.Error(error, account?.id))
            }

            stateSubject.onNext(ViewState.Done)

        }

        /**
         * A cancelled task emits only Done, with no Error or Idle.
         */
        override fun onCancelled() {
            stateSubject.onNext(ViewState.Done)
        }

    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    /**
     * A null intent leaves the earlier account and source unchanged.
     */
    fun loadFromIntent(intent: Intent?) {
        intent?.let {
            account = it.getParcelableExtra("account")
            source = it.getStringExtra("from")
        }
    }

    companion object {

        val TAG = AccountProfileViewModel::class.java.simpleName
    }
}
