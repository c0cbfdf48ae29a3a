/*
 * Keeps one shared repository that streams account safety settings from the database and patches
 * each emitted record in place before subscribers receive it. The database is built on first
 * construction of the repository, because the dao field reads it then.
 */
package safety

import app.safety.AccountSafetySettingsDao
import com.teldetro.mobile.iv.recipient.db2.EmaDatabase
import com.teldetro.mobile.model.AccountSafetySettings
import com.teldetro.mobile.model.ConfigButton
import com.teldetro.mobile.model.ConfigButtonAction
import com.teldetro.mobile.model.CustomButtonActionType
import com.teldetro.mobile.util.EBLibUtils
import io.reactivex.rxjava3.core.Flowable

class SafetySettingsRepository {

    private val databaseLazy = lazy(DatabaseFactory)
    private val database: EmaDatabase get() = databaseLazy.value
    /**
     * Reading database here forces the lazy value during construction, so EBLibUtils.application
     * must already be set or the !! throws.
     */
    private val dao: AccountSafetySettingsDao = database.accountSafetySettingsDao()

    /**
     * doOnNext mutates each emitted record itself, so downstream sees the patched buttons.
     */
    fun observeSettings(): Flowable<List<AccountSafetySettings>>
            = dao.getAccountSafetySettings().doOnNext { it.forEach { settings -> ensureRecordVideoAction(settings) } }

    // Gives the classic Chaperone button the record action when the classic SOS button is missing or already has it.
    fun ensureRecordVideoAction(accountSafetySettings: AccountSafetySettings) {
        val buttons = accountSafetySettings.customButtons
        val chaperoneButton = buttons.find { it.classic && it.type == "Chaperone" }
        val sosButton = buttons.find { it.classic && it.type == "SOS" }
        // A missing SOS button makes the safe call yield null, and null != false holds, so it
        // counts like one that has the action.
        if (sosButton?.hasAction(CustomButtonActionType.RECORD_VIDEO_AUDIO) != false && chaperoneButton != null &&
            !chaperoneButton.hasAction(CustomButtonActionType.RECORD_VIDEO_AUDIO)) {
            // A null action list becomes a one-element list; existing actions are kept.
            chaperoneButton.actions = chaperoneButton.actions.orEmpty() + ConfigButtonAction(CustomButtonActionType.RECORD_VIDEO_AUDIO.type)
        }
    }

    companion object {
        /**
         * The lazy default is synchronized, so concurrent callers share one repository and one
         * database.
         */
        val instance: SafetySettingsRepository get() = lazyInstance.value
        private val lazyInstance = lazy(InstanceFactory)
    }

    private object InstanceFactory : () -> SafetySettingsRepository {
        override fun invoke(): SafetySettingsRepository = SafetySettingsRepository()
    }

    private object DatabaseFactory : () -> EmaDatabase {
        override fun invoke(): EmaDatabase = EmaDatabase.buildDatabase(EBLibUtils.application!!)
    }

}
