/*
 * Refreshes organization settings in response to a push. It builds request parameters from the
 * stored accounts and fetches the settings. On success it applies them and passes their intervals
 * to PasscodeManager.
 */
package app.notify

import android.content.Context
import app.account.AccountRepository
import app.model.OrgSettingsRepository2
import com.teldetro.mobile.iv.recipient.domain.MessageParam
import com.teldetro.mobile.iv.recipient.domain.OrganizationSettingsReturn
import com.teldetro.mobile.iv.recipient.ui.base.PasscodeManager
import app.model.OrgSettingsFetcher

/**
 * Push handler that fetches the organization settings for the stored accounts
 * and applies them.
 */
class AccountSyncPush(
    context: Context,
    channelId: String,
    silent: Boolean
) : BasePushHandler(context, channelId, silent) {

    private val settingsStore = OrgSettingsRepository2.instance

    override fun handleData(data: Map<String, String>) {
        // With no stored accounts there is nothing to request, so the handler returns without
        // fetching.
        val params = AccountRepository.getInstance().buildParamsFromAccounts()
        if (params.isEmpty()) return

        // Captured before the asynchronous fetch so the callback can apply the minimum interval
        // using the number of parameters that were sent.
        val size = params.size
        val messageParam = MessageParam(params)

        settingsStore.fetchSettings(messageParam, object : OrgSettingsFetcher.Callback {
            override fun onSuccess(osr: OrganizationSettingsReturn?) {
                if (osr != null) {
                    // A null result is ignored. Intervals are collected before the minimum is
                    // applied.
                    settingsStore.processOrganizationSettings(osr, false)
                    PasscodeManager.collectIntervals(osr.organizationSettings)
                    PasscodeManager.applyMinimumInterval(size)
                }
            }

            override fun onError(code: Int, errorMessage: String) {
                // silent failure
            }
        })
    }
}
