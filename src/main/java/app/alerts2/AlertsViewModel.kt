/*
 * Checks for new alert messages and crisis events in the US and EU regions, and publishes
 * organization settings and DorveVex flags to observers. On construction it loads token info and
 * may push onto dorveVexSubject; it may do so again after an app version change when a debug flag
 * is set. checkNewMessages and checkNewEvents each send one request per region and zip the two
 * results. An error in either region is replaced by a default value, and one result reaches the
 * callback on the main thread. requestOrgSetting looks up a stored setting on an io thread and
 * emits it together with the account id and time it was given. Every subscription goes into one
 * CompositeDisposable, which is cleared in onCleared.
 */
package app.alerts2

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.kotlin.addTo
import app.account.AccountRepository
import app.account.CrisisEventRepository
import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import com.teldetro.mobile.iv.recipient.data.model.api.ApiClient
import com.teldetro.mobile.iv.recipient.domain.AccountParam
import com.teldetro.mobile.iv.recipient.domain.CrisisEventUpdateInfoRequest
import com.teldetro.mobile.iv.recipient.domain.CrisisEventUpdateInfoResponse
import com.teldetro.mobile.iv.recipient.domain.MessageParam
import com.teldetro.mobile.iv.recipient.safety.DorveVexManager
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.EBAppData
import com.teldetro.mobile.model.OrganizationSetting
import app.api.config.ApiConfig
import app.incident.IncidentMessageRepository
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.subjects.BehaviorSubject
import app.network.AppConfig
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import app.model.OrgSettingsRepository2

class AlertsViewModel(application: Application) : AndroidViewModel(application) {
    private val disposables = CompositeDisposable()
    /**
     * Carries (accountId, setting, time) triples from requestOrgSetting; as a BehaviorSubject it
     * hands the latest triple to any subscriber that arrives later.
     */
    val orgSettingSubject: BehaviorSubject<Triple<String, OrganizationSetting, String>> = BehaviorSubject.create()
    /**
     * Gets the justLoggedIn value after tokens load, and true after a version change with debug
     * enabled; late subscribers still receive the latest value.
     */
    val dorveVexSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()

    init {
        val d = AppConfig.loadTokenInfoList().subscribe(
                Consumer {
                    if (OrgSettingsRepository2.instance.hasDorveVex()) {
                        dorveVexSubject.onNext(EBAppData.justLoggedIn)
                    }
                    // Cleared on every emission, whether or not DorveVex is enabled, so a login is
                    // reported only by the first emission after the flag was set.
                    EBAppData.justLoggedIn = false
                },
                Consumer { throwable: Throwable -> throwable.printStackTrace() }
        )
        d.addTo(disposables)

        // get contact tracing status after an app version change
        val preferences = AppPreferences.getInstance()
        val prevAppVersion = preferences.prevAppVersionCode
        val currentAppVersion = preferences.appVersionCode
        // Needs a differing current version and a stored previous version of zero or more; a
        // negative previous value skips this block.
        if (currentAppVersion != prevAppVersion && prevAppVersion >= 0 && OrgSettingsRepository2.instance.hasDorveVex()) {
            val manager = DorveVexManager
            if (manager.getDebugEnabled()) {
                dorveVexSubject.onNext(true)
                // The debug flag is turned off right after it is reported, so it causes a single
                // true emission.
                manager.setDebugEnabled(false)
            }
        }
    }

    /**
     * US goes first and EU second, and processUpdateResponses receives them in that order.
     */
    private fun combineResponses(
            usBody: CrisisEventUpdateInfoResponse,
            euBody: CrisisEventUpdateInfoResponse
    ): List<CrisisEventUpdateInfoResponse> {
        val result: MutableList<CrisisEventUpdateInfoResponse> = ArrayList()
        result.add(usBody)
        result.add(euBody)
        return result
    }

    fun checkNewMessages(hasNewMessageUpdate: (count: Int) -> Unit) {
        val usMissedMessageParam = MessageParam()
        val euMissedMessageParam = MessageParam()
        val usCredentials: ArrayList<AccountParam> = ArrayList()
        val euCredentials: ArrayList<AccountParam> = ArrayList()
        // The two empty lists are passed in and then read back as the per-region credentials.
        AccountRepository.getInstance().splitAccountParams(usCredentials, euCredentials)
        // With no credentials in either region, zero is reported without any network call.
        if (usCredentials.isEmpty() && euCredentials.isEmpty()) {
            hasNewMessageUpdate(0)
            return
        }
        usMissedMessageParam.credentials = usCredentials
        euMissedMessageParam.credentials = euCredentials
        if (MessageParam.isEmpty(usMissedMessageParam) &&
                MessageParam.isEmpty(euMissedMessageParam)
        ) {
            // On this path the callback is not invoked.
            return
        }
        val lastMessageTimestamp = IncidentMessageRepository.getInstance().getLatestCreatedAt()
        // Without a stored latest timestamp, no request is sent and the callback is not invoked.
        if (!TextUtils.isEmpty(lastMessageTimestamp)) {
            val usRequest = ApiClient.getService(Account.Region.US)
                    .checkNewMessagesCount(lastMessageTimestamp, usMissedMessageParam)
            val euRequest = ApiClient.getService(Account.Region.EU)
                    .checkNewMessagesCount(lastMessageTimestamp, euMissedMessageParam)
            // Each region's error becomes 0, so the sum counts only the regions that answered; for
            // example, US returning 3 while EU fails gives 3.
            val d = Observable.zip(
                    usRequest.onErrorReturn {
                        0
                    },
                    euRequest.onErrorReturn {
                        0
                    }
            ) { t1: Int, t2: Int -> t1 + t2 }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            Consumer { result ->
                                hasNewMessageUpdate(result)
                            },
                            Consumer { throwable: Throwable -> throwable.printStackTrace() }
                    )
            d.addTo(disposables)
        }
    }

    fun checkDorveVexEnabled(isEnabled: (Boolean) -> Unit) {
        isEnabled(OrgSettingsRepository2.instance.hasDorveVex())
    }

    fun checkNewEvents(hasNewEventUpdate: (Boolean) -> Unit) {
        val accountManager = AccountRepository.getInstance()
        // With no account at all, false is reported without any request.
        if (!accountManager.hasAnyAccount()) {
            hasNewEventUpdate(false)
            return
        }
        // US requests go through ApiClient.service with the environment token, while EU requests
        // use euService with the prod token.
        val usUpdates = CrisisEventRepository.instance
                .getUpdateRequest(Account.Region.US)
                .flatMap(
                        Function<CrisisEventUpdateInfoRequest,
                                ObservableSource<out CrisisEventUpdateInfoResponse>> { requestBody: CrisisEventUpdateInfoRequest ->
                            ApiClient.service.checkNewEventsCount(
                                    ApiConfig.getEnvironmentToken(),
                                    requestBody
                            )
                        }
                )
        val euUpdates = CrisisEventRepository.instance
                .getUpdateRequest(Account.Region.EU)
                .flatMap(
                        Function<CrisisEventUpdateInfoRequest,
                                ObservableSource<out CrisisEventUpdateInfoResponse>> { requestBody: CrisisEventUpdateInfoRequest ->
                            ApiClient.euService.checkNewEventsCount(
                                    ApiConfig.prodToken(),
                                    requestBody
                            )
                        }
                )
        // A failed region becomes a response built with null, so zip still emits and the combined
        // list always has two entries.
        val d = Observable.zip(usUpdates.onErrorReturn { CrisisEventUpdateInfoResponse(null) }, euUpdates.onErrorReturn { CrisisEventUpdateInfoResponse(null) }, { usBody, euBody ->
            combineResponses(usBody, euBody)
        })
                .flatMap(
                        Function<List<CrisisEventUpdateInfoResponse>, ObservableSource<Boolean>> { infoResponses: List<CrisisEventUpdateInfoResponse> ->
                            CrisisEventRepository.instance.processUpdateResponses(infoResponses)
                        }
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer { result ->
                            hasNewEventUpdate(result)
                        },
                        Consumer { throwable: Throwable -> throwable.printStackTrace() }
                )
        d.addTo(disposables)
    }

    fun requestOrgSetting(accountId: String, orgId: String, time: String) {
        // defer runs the lookup at subscription time on the io thread; a null setting completes
        // empty, so the subject receives nothing.
        val source = Maybe.defer {
            val setting = OrgSettingsRepository2.instance.getOrganizationSetting(orgId)
            if (setting != null) Maybe.just(setting) else Maybe.empty()
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        val d = source.subscribe(
                Consumer<OrganizationSetting> { orgSetting ->
                    orgSettingSubject.onNext(Triple(accountId, orgSetting, time))
                },
                Consumer { throwable: Throwable -> throwable.printStackTrace() }
        )
        d.addTo(disposables)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing every stored subscription stops callbacks and subject emissions after the view
        // model is cleared.
        disposables.clear()
    }
}
