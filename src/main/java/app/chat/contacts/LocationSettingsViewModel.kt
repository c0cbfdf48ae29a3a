/*
 * Tracks which organizations are chosen for private location settings and writes that choice, and
 * the public flag, to the app settings table. The chosen ids live in a companion list that every
 * instance shares, guarded by locking on the list itself. addOrg and removeOrg edit the list and
 * then save it, while loadPrivateOrgs fills it from the stored value. Database work runs through
 * UiUtils.executeAsync, and every handle goes into one CompositeDisposable that onCleared
 * disposes.
 */
package app.chat.contacts

import androidx.lifecycle.ViewModel
import app.account.AccountRepository
import app.dao.AppSettingDao
import app.locationalert.GeofenceManager
import com.teldetro.mobile.iv.recipient.db2.EmaDatabase
import com.teldetro.mobile.iv.recipient.util.UiUtils
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.AppSetting
import com.teldetro.mobile.util.EBLibUtils
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject

class LocationSettingsViewModel : ViewModel() {

    companion object {
        /**
         * Shared by all instances and threads, so read or change it only inside
         * synchronized(selectedOrgIds). It can hold duplicates, because addOrg appends without
         * checking.
         */
        val selectedOrgIds = mutableListOf<String>()
    }

    private val disposables = CompositeDisposable()
    private val dao: AppSettingDao
    val tracingSubject = BehaviorSubject.create<Boolean>()

    init {
        dao = EmaDatabase.buildDatabase(EBLibUtils.application!!).appSettingDao()
        val locationTracingSetting = GeofenceManager.getLocationTracingSetting()
        // tracingSubject gets a first value only when a tracing setting exists; otherwise it stays
        // empty.
        if (locationTracingSetting != null) {
            tracingSubject.onNext(locationTracingSetting.enableLocationTracingInsideGeofence)
        }
    }

    fun getAccounts(): MutableList<Account> {
        // load accounts
        return AccountRepository.getInstance().getUniqueAccounts().toMutableList()
    }

    /**
     * Snapshots the list under the lock, drops duplicates and saves the ids comma-joined. For
     * example, [a, b, a] is stored as "a,b" or "b,a", since a HashSet does not keep order.
     */
    private fun syncSelectedOrgs() {
        disposables.add(
            UiUtils.executeAsync {
                val uniqueIds = HashSet<String>()
                synchronized(selectedOrgIds) { uniqueIds.addAll(selectedOrgIds) }
                val ids = uniqueIds.joinToString(",")
                dao.updatePrivateOrgIds(ids)
                1
            }
        )
    }

    fun loadPrivateOrgs() {
        disposables.add(
            UiUtils.executeAsync {
                val setting = dao.findSettings()
                val ids = setting?.locationSettingsPrivateOrgs
                // Stored ids are kept only if they match an account's organization id. Matches not
                // already in the shared list are appended without removing entries already in it.
                if (!ids.isNullOrEmpty()) {
                    val idArr = ids.split(",")
                    val accounts = getAccounts()
                    for (id in idArr) {
                        for (account in accounts) {
                            if (id == account.orgnizationId) {
                                synchronized(selectedOrgIds) {
                                    if (!selectedOrgIds.contains(id)) selectedOrgIds.add(id)
                                }
                            }
                        }
                    }
                }
                1
            }
        )
    }

    fun getDao(): AppSettingDao {
        return dao
    }

    fun addOrg(id: String?) {
        // A null id adds nothing, but the current list is still saved.
        if (id != null) {
            synchronized(selectedOrgIds) { selectedOrgIds.add(id) }
        }
        syncSelectedOrgs()
    }

    fun removeOrg(id: String?) {
        // Only the first match is removed, so one copy of a duplicate id can remain.
        synchronized(selectedOrgIds) {
            for (i in 0 until selectedOrgIds.size) {
                val orgId = selectedOrgIds[i]
                if (orgId == id) {
                    selectedOrgIds.removeAt(i)
                    break
                }
            }
        }
        syncSelectedOrgs()
    }

    fun containsOrg(id: String?): Boolean {
        return synchronized(selectedOrgIds) { selectedOrgIds.contains(id) }
    }

    fun updatePublicSetting(setting: AppSetting, value: Boolean) {
        disposables.add(UiUtils.executeAsync {
            setting.isLocationSettingsPublic = value
            dao.update(setting)
            1
        })
    }

    fun updatePublicSettingAlt(setting: AppSetting, value: Boolean) {
        disposables.add(UiUtils.executeAsync {
            setting.isLocationSettingsPublic = value
            dao.update(setting)
            1
        })
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
