/*
 * Sorts accounts for migration by copying two flags from each account's matching organization
 * setting onto the account, then keeping those with both flags set. The returned mode is one of
 * two MigrationIntroductionActivity step constants.
 */
package com.teldetro.mobile.iv.recipient.ui.migration

import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.OrganizationSetting
import migration.MigrationAccountBuckets

object AccountFilter {

    /**
     * Both flags must be true; either one alone does not qualify.
     */
    fun isOrganizationEnabled(account: Account): Boolean {
        return account.enablePrivateOrganization && account.enableOrganizationCode
    }

    /**
     * No accounts, or none eligible, yields stepFinished. Otherwise the mode is stepFirst and the second
     * list is always empty.
     */
    fun filterAccounts(
        accounts: List<Account>?,
        orgSettings: List<OrganizationSetting>?
    ): MigrationAccountBuckets {
        if (accounts.isNullOrEmpty()) {
            return MigrationAccountBuckets(
                emptyList(),
                emptyList(),
                MigrationIntroductionActivity.stepFinished
            )
        }
        val eligible = ArrayList<Account>()

        for (account in accounts) {
            // A null settings list or no matching organization id skips the account unchanged;
            // find uses only the first match.
            val orgSetting = orgSettings?.find {
                it.organizationId == account.orgnizationId
            } ?: continue

            // This mutates the caller's Account objects, even ones not kept as eligible.
            account.apply {
                enablePrivateOrganization = orgSetting.enablePrivateOrganization
                enableOrganizationCode = orgSetting.enableOrganizationCode
            }

            if (isOrganizationEnabled(account)) {
                eligible.add(account)
            }
        }

        val mode = if (eligible.isEmpty()) {
            MigrationIntroductionActivity.stepFinished
        } else {
            MigrationIntroductionActivity.stepFirst
        }

        // Eligible accounts keep their input order.
        return MigrationAccountBuckets(
            eligible,
            emptyList(),
            mode
        )
    }
}
