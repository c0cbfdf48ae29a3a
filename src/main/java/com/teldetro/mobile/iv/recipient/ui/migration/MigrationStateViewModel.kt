/*
 * Sorts the stored accounts into a migration step and publishes the result through a LiveData.
 * updateMigrationState reads the accounts and all organization settings from their repositories.
 * It sets each account's two enable flags from its organization's settings and splits the accounts
 * into private and non-private groups. The groups decide among stepFinished, stepThird, stepFirst
 * and stepSecond. The value is set with setValue, so the method must run on the main thread.
 */
package com.teldetro.mobile.iv.recipient.ui.migration

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.account.AccountRepository
import app.model.OrgSettingsRepository2
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.EBAppData
import com.teldetro.mobile.model.OrganizationSetting
import java.util.ArrayList

class MigrationStateViewModel : ViewModel() {
    private val stateLiveData = MutableLiveData<Int>()

    fun getState(): MutableLiveData<Int> {
        return stateLiveData
    }

    fun updateMigrationState() {

        val accounts = AccountRepository.getInstance().getAccountsWithIndividualities()

        val phase = EBAppData.migrationPhase

        // An empty or null account list ends the flow at once, and the organization settings are
        // never loaded.
        if (accounts == null || accounts.isEmpty()) {
            stateLiveData.value = MigrationIntroductionActivity.stepFinished
            return
        }

        val enterpriseSettings: List<OrganizationSetting>? = OrgSettingsRepository2.getInstance().getAllOrganizationSettings()

        val privIndividuality = ArrayList<Account>()
        val nonPrivIndividuality = ArrayList<Account>()

        for (account in accounts!!) {
            // An account with no organization setting whose id matches is skipped, so it counts in
            // neither group.
            val orgSettings: OrganizationSetting? = enterpriseSettings?.firstOrNull {
                it.organizationId.equals(account.orgnizationId)
            }

            if (orgSettings != null) {
                // From phase 2 on the organization code is always treated as enabled.
                account.enableOrganizationCode = orgSettings.enableOrganizationCode || phase > 1
                account.enablePrivateOrganization = orgSettings.enablePrivateOrganization

                // A private account whose organization code is disabled also falls into neither
                // group; from phase 2 on that cannot happen.
                if (account.enablePrivateOrganization && account.enableOrganizationCode) {
                    privIndividuality.add(account)
                } else if (!(account.enablePrivateOrganization)) {
                    nonPrivIndividuality.add(account)
                }
            }
        }
        when {
            // For example, one private account with its code enabled plus one non-private account
            // gives stepThird. Only private accounts give stepFirst. Everything else gives
            // stepSecond, including when both groups are empty because no settings matched.
            privIndividuality.isNotEmpty() && nonPrivIndividuality.isNotEmpty() -> {
                stateLiveData.value = MigrationIntroductionActivity.stepThird
            }
            (privIndividuality.isNotEmpty()) -> {
                stateLiveData.value = MigrationIntroductionActivity.stepFirst
            }
            else -> {
                stateLiveData.value = MigrationIntroductionActivity.stepSecond
            }
        }
    }
}
