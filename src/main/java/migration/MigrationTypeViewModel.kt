package migration

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.teldetro.mobile.iv.recipient.ui.migration.AccountFilter
import accounts.AccountsHolder
import session.SessionHolder

class MigrationTypeViewModel : ViewModel() {
    val uiType = MutableLiveData<Int>()
    /**
     * Sets the value synchronously, so this must run on the main thread.
     */
    fun loadUiType() {
        val buckets = AccountFilter.filterAccounts(
            SessionHolder.instance.accounts,
            AccountsHolder.instance.selectedAccounts()
        )
        uiType.value = buckets.uiType
    }
}
