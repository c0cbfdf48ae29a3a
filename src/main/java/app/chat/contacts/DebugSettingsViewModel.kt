/*
 * Backs a debug settings screen by reading and writing app preferences for the environment, mock
 * and logging flags, and by editing the stored app settings row on a background thread. The
 * database methods return cold observables that do nothing until subscribed and then run on the io
 * scheduler. Account deletion subscribes internally: it wipes local account data and then enqueues
 * a delete command with the collected ids. Its subscription is held in the composite disposable,
 * which onCleared disposes.
 */
package app.chat.contacts

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.kotlin.addTo
import android.content.Intent
import android.os.ResultReceiver
import androidx.lifecycle.ViewModel
import app.account.AccountRepository
import app.incident.IncidentMessageRepository
import com.teldetro.mobile.iv.recipient.data.service.AccountProcessor
import com.teldetro.mobile.iv.recipient.db2.EmaDatabase
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.util.EBLibUtils

class DebugSettingsViewModel : ViewModel() {

	var clearCacheOnSave = false

	private val store = CompositeDisposable()
	private val settingsHolder = lazy { AppPreferences.getInstance() }
	private val settings: AppPreferences get() = settingsHolder.value
	var selectedEnvironment = -1

	/**
	 * Read once at construction, so appVersion keeps this value even after setPreferredVersion
	 * changes the stored environment.
	 */
	private val buildVersion = settings.environment

	val environmentNames = arrayOf("Dev1", "Dev2", "QA1", "QA2", "Stage", "Production", "Dev3", "Custom")
	val debugEnabled = settings.isAutomationTest

	override fun onCleared() {
		super.onCleared()
		store.dispose()
	}

	val appVersion get() = buildVersion

	fun environmentName(index: Int) = environmentNames[index]

	/**
	 * Only indexes 0 to 7, one for each entry of environmentNames, are stored. Any other index
	 * keeps the previous choice, which starts at -1.
	 */
	fun selectEnvironment(index: Int) = when (index) {
		0,
		1,
		2,
		3,
		4,
		5,
		6,
		7 -> {
			selectedEnvironment = index
		}
		else -> {
		}
	}

	fun setMockEnabled(value: Boolean) {
		settings.isAutomationTest = value
	}

	fun setLoggingEnabled(value: Boolean) {
		settings.setDeveloperMode(value)
	}

	fun resetSettings() {
		settings.clearAll()
	}

	fun loadAppSetting() = Observable.just(1).map {
 		com.teldetro.mobile.iv.recipient.db2.EmaDatabase.buildDatabase(EBLibUtils.application!!).appSettingDao().findSettings()
 	}.subscribeOn(Schedulers.io())

	fun setForceDirectorySync(enabled: Boolean) = Observable.just(1).map {
		val dao = com.teldetro.mobile.iv.recipient.db2.EmaDatabase.buildDatabase(EBLibUtils.application!!).appSettingDao()
		// Throws if no settings row exists, and the observable passes that on to the subscriber as
		// an onError signal.
		val settings = dao.findSettings()!!
		settings.isEnableForceDirectorySync = enabled
		dao.update(settings)
	}.subscribeOn(Schedulers.io())
	fun setGeoLocationLog(enabled: Boolean) = Observable.just(1).map {
		val dao = com.teldetro.mobile.iv.recipient.db2.EmaDatabase.buildDatabase(EBLibUtils.application!!).appSettingDao()
		val settings = dao.findSettings()!!
		settings.isEnableGeoLocationLog = enabled
		dao.update(settings)
	}.subscribeOn(Schedulers.io())


	fun setPreferredVersion(which: Int) {
		settings.environment = which

	}

	fun deleteAccounts(resultReceiver: ResultReceiver) {
		val result = ArrayList<String>()
		// Reads result at call time, so the intent carries every id collected before this runs.
		fun enqueueDeletion() {
			val intent = Intent()
			intent.putStringArrayListExtra("accountIds", result)
			intent.putExtra("command", "delete_accounts")
			intent.putExtra("callback", resultReceiver)
			AccountProcessor.enqueue(EBLibUtils.application, intent)
		}
		Observable.just(1)
				.map {
					val accountRepository = AccountRepository.getInstance()
					result.addAll(accountRepository.getLoadedAccounts()?.mapNotNull { it.id }
							?: emptyList())
					result.addAll(accountRepository.getAccountsLoadedList()?.mapNotNull { it.id }
							?: emptyList())

					//delete all
					val appDb = EmaDatabase.buildDatabase(EBLibUtils.application!!)
					// Removes local account rows one by one, then clears each individual account's
					// incident cache before deleting all individual accounts.
					appDb.accountDao().findAll().forEach { appDb.accountDao().deleteById(it._id) }
					val db2 = EmaDatabase.buildDatabase(EBLibUtils.application!!)
					val iAccounts = db2.individualAccountDao().findAllIndividualAccounts()
					iAccounts?.forEach {
						IncidentMessageRepository.getInstance().clearAccountCache(EBLibUtils.application!!, it!!.individualAccountId!!, true)
					}
					db2.individualAccountDao().deleteAll()

					enqueueDeletion()
				}
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.computation())
				.subscribe({

						   }, { e: Throwable ->
							   e.printStackTrace()
							   // On failure the delete command is still enqueued, carrying only
							   // the ids gathered before the error.
							   enqueueDeletion()
						   })
				.addTo(store)
	}
}
