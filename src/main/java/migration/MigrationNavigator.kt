/*
 * Chooses the first migration screen: if any organization of the session's accounts is recorded as
 * migrated, it opens MigratedOrganizationsActivity, otherwise MigrationSelectOrgActivity.
 */
package migration

import android.content.Context
import android.content.Intent
import app.migration.MigrationStore
import com.teldetro.mobile.iv.recipient.ui.migration.MigratedOrganizationsActivity
import com.teldetro.mobile.iv.recipient.ui.migration.MigrationSelectOrgActivity
import session.SessionHolder

object MigrationNavigator {

    fun resolveIntent(context: Context): Intent {
        val accounts = SessionHolder.instance.accounts ?: emptyList()

        val userOrganizationIds =
            accounts.mapNotNull { it.orgnizationId }.toSet()

        val migratedIds =
            MigrationStore(context).getMigratedOrgIds()

        // For example, account organization ids {A, B} with stored ids {B} lead to the migrated
        // screen; with no accounts the result is always selection.
        val hasMigratedOrganization =
            userOrganizationIds.any { it in migratedIds }

        val targetActivity =
            if (hasMigratedOrganization) {
                MigratedOrganizationsActivity::class.java
            } else {
                MigrationSelectOrgActivity::class.java
            }

        return Intent(context, targetActivity)
    }
}
