package app.alerts2

import account.AccountManager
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
import l8.a_2
import n7.k_2
import n7.n_2
import app.network.AppConfig
import q7.b_2
import util.function.d_2
import util.function.f_2
import app.model.OrgSettingsRepository2

class AlertsViewModel(application: Application) : AndroidViewModel(application) {
    private val disposables = b_2()
    val orgSettingSubject: a_2<Triple<String, OrganizationSetting, String>> = a_2.y0()
    val dorveVexSubject: a_2<Boolean> = a_2.y0()

    init {
        val d = AppConfig.loadTokenInfoList().g0(
                d_2 {
                    if (OrgSettingsRepository2.getInstance().hasDorveVex()) {
                        dorveVexSubject.onNext(EBAppData.justLoggedIn)
                    }
                    // The flag is cleared even when contact tracing is off, so a later token load
                    // does not report the same login again.
                    EBAppData.justLoggedIn = false
                },
                d_2 { throwable -> throwable.printStackTrace() }
        )
        j8.a_2.a(d, disposables)

        // get contact tracing status after an app version change
        val preferences = AppPreferences.getInstance()
        val prevAppVersion = preferences.prevAppVersionCode
        val currentAppVersion = preferences.appVersionCode
        // A negative previous version code is skipped, so only a real version change with contact
        // tracing on reaches the debug check.
        if (currentAppVersion != prevAppVersion && prevAppVersion >= 0 && OrgSettingsRepository2.getInstance().hasDorveVex()) {
            val manager = DorveVexManager.instance
            if (manager.debugEnabled) {
                dorveVexSubject.onNext(true)
                // Cleared after emitting, so this true is pushed only once for each time the debug
                // flag is set.
                manager.debugEnabled = false
            }
        }
    }

    /**
     * The order is fixed as US then EU, and processUpdateResponses receives the list in that
     * order.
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
        AccountManager.getInstance().fillCredentials(usCredentials, euCredentials)
        if (usCredentials.isEmpty() && euCredentials.isEmpty()) {
            hasNewMessageUpdate(0)
            return
        }
        usMissedMessageParam.credentials = usCredentials
        euMissedMessageParam.credentials = euCredentials
        // Unlike the no-credentials case above, this return never calls the callback.
        if (MessageParam.isEmpty(usMissedMessageParam) &&
                MessageParam.isEmpty(euMissedMessageParam)
        ) {
            return
        }
        val lastMessageTimestamp = IncidentMessageRepository.getInstance().getLastMessageTimestamp()
        // Without a stored last-message timestamp, no request is made and the callback is never
        // called.
        if (!TextUtils.isEmpty(lastMessageTimestamp)) {
            val usRequest = ApiClient.getService(Account.Region.US)
                    .checkNewMessagesCount(lastMessageTimestamp, usMissedMessageParam)
            val euRequest = ApiClient.getService(Account.Region.EU)
                    .checkNewMessagesCount(lastMessageTimestamp, euMissedMessageParam)
            // The two regional counts are summed, so 2 from US and 3 from EU give 5.
            val d = k_2.v0(
                    usRequest.Y {
                        0
                    },
                    euRequest.Y {
                        0
                    }
            ) { t1: Int, t2: Int -> t1 + t2 }
                    .j0(k8.a_2.c())
                    .U(p7.a_2.a())
                    .g0(
                            d_2 { result ->
                                hasNewMessageUpdate(result)
                            },
                            d_2 { throwable -> throwable.printStackTrace() }
                    )
            j8.a_2.a(d, disposables)
        }
    }

    fun checkDorveVexEnabled(isEnabled: (Boolean) -> Unit) {
        isEnabled(OrgSettingsRepository2.getInstance().hasDorveVex())
    }

    fun checkNewEvents(hasNewEventUpdate: (Boolean) -> Unit) {
        val accountManager = AccountManager.getInstance()
        // With no account there is nothing to query, so false is reported without any request.
        if (!accountManager.hasAnyAccount()) {
            hasNewEventUpdate(false)
            return
        }
        val usUpdates = CrisisEventRepository.getInstance()
                .getUpdateRequest(Account.Region.US)
                .F(
                        f_2<CrisisEventUpdateInfoRequest,
                                n_2<out CrisisEventUpdateInfoResponse>> { requestBody: CrisisEventUpdateInfoRequest ->
                            ApiClient.service.checkNewEventsCount(
                                    ApiConfig.getEnvironmentToken(),
                                    requestBody
                            )
                        }
                )
        // EU always uses the production token with euService, while US uses the environment token
        // with the default service.
        val euUpdates = CrisisEventRepository.getInstance()
                .getUpdateRequest(Account.Region.EU)
                .F(
                        f_2<CrisisEventUpdateInfoRequest,
                                n_2<out CrisisEventUpdateInfoResponse>> { requestBody: CrisisEventUpdateInfoRequest ->
                            ApiClient.euService.checkNewEventsCount(
                                    ApiConfig.prodToken(),
                                    requestBody
                            )
                        }
                )
        // Both regions supply a CrisisEventUpdateInfoResponse, with null standing in for missing
        // content, so combineResponses always receives one response from each.
        val d = k_2.v0(usUpdates.Y { CrisisEventUpdateInfoResponse(null) }, euUpdates.Y { CrisisEventUpdateInfoResponse(null) }, { usBody, euBody ->
            combineResponses(usBody, euBody)
        })
                .F(
                        f_2<List<CrisisEventUpdateInfoResponse>, n_2<Boolean>> { infoResponses: List<CrisisEventUpdateInfoResponse> ->
                            CrisisEventRepository.getInstance().processUpdateResponses(infoResponses)
                        }
                )
                .j0(k8.a_2.c())
                .U(p7.a_2.a())
                .g0(
                        d_2 { result ->
                            hasNewEventUpdate(result)
                        },
                        d_2 { throwable -> throwable.printStackTrace() }
                )
        j8.a_2.a(d, disposables)
    }

    fun requestOrgSetting(accountId: String, orgId: String, time: String) {
        val source = k_2.N {
            OrgSettingsRepository2.getInstance().getOrganizationSetting(orgId)
        }
                .j0(k8.a_2.c())
                .U(p7.a_2.a())
        // A null setting emits nothing, and accountId and time pass through unchanged so
        // subscribers can match the setting to its request.
        val d = source.g0(
                d_2 { orgSetting ->
                    if (orgSetting != null) {
                        orgSettingSubject.onNext(Triple(accountId, orgSetting, time))
                    }
                },
                d_2 { throwable -> throwable.printStackTrace() }
        )
        j8.a_2.a(d, disposables)
    }

    override fun onCleared() {
        super.onCleared()
        disposables.d()
    }
}
