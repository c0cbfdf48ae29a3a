/*
 * Groups accounts into private and public lists with a uiType.
 */
package migration

import com.teldetro.mobile.model.Account

data class MigrationAccountBuckets(
    val privateAccounts: List<Account>,
    val publicAccounts: List<Account>,
    val uiType: Int
)
