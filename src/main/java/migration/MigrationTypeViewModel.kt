/*
 * Computes the migration UI type by filtering the session's accounts against all organization
 * settings and publishes it through uiType.
 */
package migration

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.teldetro.mobile.iv.recipient.ui.migration.AccountFilter
import app.model.OrgSettingsRepository2
import session.SessionHolder

class MigrationTypeViewModel : ViewModel() {
    val uiType = MutableLiveData<Int>()
    fun loadUiType() {
        val buckets = AccountFilter.filterAccounts(
            SessionHolder.instance.accounts,
            OrgSettingsRepository2.instance.getAllOrganizationSettings()
        )
        // Assigning value requires the main thread.
        uiType.value = buckets.uiType
    }
}
