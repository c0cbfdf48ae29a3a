/*
 * Keeps the launcher's dynamic shortcuts in step with app state by rebuilding and replacing the
 * whole shortcut list whenever an input changes. When constructed with active set, init does one
 * refresh and then subscribes to preference changes, config entries, the crisis event count and
 * the safety settings of the account alerts are sent to. Each emission updates a flag or the
 * custom button list and then calls refreshShortcuts. The refresh builds up to four shortcuts in a
 * fixed order: SOS, emergency call, recent chat, task list. The two flags sit in the companion
 * object, so every instance shares them, and release undoes the preference listener and all
 * subscriptions.
 */
package app.shortcut

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import android.text.TextUtils
import app.account.CrisisEventRepository
import app.network.AppConfig
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.ui.MainActivity
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.model.AccountSafetySettings
import com.teldetro.mobile.model.ConfigButton
import com.teldetro.mobile.util.EBAppSettings
import com.teldetro.mobile.util.EBLibUtils
import safety.SafetySettingsRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Optional

@TargetApi(Build.VERSION_CODES.N_MR1)
class DynamicShortcutManager internal constructor(private val context: Context, private val active: Boolean) {
    /**
     * The service comes from the application rather than the passed context, and the !! throws if
     * either is missing; lazy delays the lookup until the first refresh that reaches
     * shortcutManager.
     */
    private val lazyShortcutManager = lazy { EBLibUtils.application!!.getSystemService(ShortcutManager::class.java)!! }
    private val disposables = CompositeDisposable()
    /**
     * Kept in a field so the same listener object can be removed again in release.
     */
    private val preferenceListener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, key -> onPreferenceChanged(prefs, key) }
    /**
     * Starts empty, so no SOS or emergency call shortcut is built until the settings stream emits
     * a matching account.
     */
    private var customButtons: List<ConfigButton> = arrayListOf()

    val shortcutManager: ShortcutManager by lazyShortcutManager

    init {
        if (active) {
            // initial values
            refreshShortcuts()
            // subscribe to the updates
            EBAppSettings.addListener(preferenceListener)
            // A non-empty entry list turns shortcuts on, and an empty one makes the following
            // refresh clear every dynamic shortcut.
            AppConfig.observeEntries().subscribe({ list ->
                setShortcutsEnabled(list.size > 0)
                refreshShortcuts()
            }, { it.printStackTrace() }).addTo(disposables)
            CrisisEventRepository.instance.observeUpdatedCount()
                    .subscribe({ count ->
                        setTaskListEnabled(count > 0)
                        refreshShortcuts()
                    }, { it.printStackTrace() }).addTo(disposables)
            // settings of the account that alerts are sent to
            SafetySettingsRepository.instance.observeSettings()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map { list -> Optional.ofNullable(list.firstOrNull { it.individualAccountId == AppPreferences.getInstance().sendAlertToId }) }
                    .onErrorResumeNext { _ -> Flowable.empty<Optional<AccountSafetySettings>>() }
                    .subscribe({ settings ->
                        customButtons = settings.orElse(null)?.customButtons?.toMutableList() ?: arrayListOf()
                        refreshShortcuts()
                    }, {}).addTo(disposables)
        }
    }

    private fun onPreferenceChanged(prefs: SharedPreferences, key: String?) {
        // Only these two keys trigger a rebuild, so a change to the title, conversation id or
        // account id keys alone waits for the next refresh from another source.
        val keys = arrayOf("recent.chat.name", "task.list.event_id")
        if (key in keys) refreshShortcuts()
    }

    private fun createTaskListShortcut(): ShortcutInfo? {
        val id = "shortcut.task_list"
        return if (taskListEnabled) {
            var eventId = EBAppSettings.getValue("task.list.event_id", "")
            // Normalizes a null stored value to an empty string before the emptiness check.
            if (eventId == null) eventId = ""
            var title = EBAppSettings.getValue("task.list.title", "")
            // The task list shortcut needs a stored event id, while a missing title falls back to
            // a string resource.
            if (!TextUtils.isEmpty(eventId)) {
                if (TextUtils.isEmpty(title)) {
                    title = context.getString(R.string.shortcut_short_task_list)
                }
                // The intent action equals the shortcut id, which gives MainActivity a way to tell
                // which shortcut opened it.
                return ShortcutInfo.Builder(context, id)
                        .setShortLabel(title!!)
                        .setIcon(Icon.createWithResource(context, R.drawable.shortcut_task_list))
                        .setIntent(Intent(context, MainActivity::class.java).also { it.action = id })
                        .build()
            }
            // The feature is enabled but no event id is stored, so no shortcut is produced.
            null
        } else null
    }

    private fun createEmergencyCallShortcut(supported: Boolean): ShortcutInfo? {
        val id = "shortcut.emergency_call"
        return if (supported) {
            ShortcutInfo.Builder(context, id)
                    .setShortLabel(context.getString(R.string.shortcut_short_emergency_call))
                    .setIcon(Icon.createWithResource(context, R.drawable.shortcut_emergency_call))
                    .setIntent(Intent(context, MainActivity::class.java).also { it.action = id })
                    .build()
        } else null
    }

    private fun createRecentChatShortcut(): ShortcutInfo? {
        val id = "shortcut.most_recent_chat"
        val conversationId = EBAppSettings.getValue("recent.chat.conversation_id", "")
        val accountId = EBAppSettings.getValue("recent.chat.account_id", "")
        var chatName = EBAppSettings.getValue("recent.chat.name", "")
        // Both the conversation id and the account id must be non-empty; an empty chat name falls
        // back to a string resource.
        if (!TextUtils.isEmpty(conversationId) && !TextUtils.isEmpty(accountId)) {
            if (TextUtils.isEmpty(chatName)) {
                chatName = context.getString(R.string.shortcut_short_most_recent_chat)
            }
            return ShortcutInfo.Builder(context, id)
                    .setShortLabel(chatName!!)
                    .setIcon(Icon.createWithResource(context, R.drawable.shortcut_chat))
                    .setIntent(Intent(context, MainActivity::class.java).also { it.action = id })
                    .build()
        }
        return null
    }

    private fun createSosShortcut(supported: Boolean): ShortcutInfo? {
        val id = "shortcut.sos"
        return if (supported) {
            ShortcutInfo.Builder(context, id)
                    .setShortLabel(context.getString(R.string.shortcut_short_sos))
                    .setIcon(Icon.createWithResource(context, R.drawable.shortcut_sos))
                    .setIntent(Intent(context, MainActivity::class.java).also { it.action = id })
                    .build()
        } else null
    }

    private fun refreshShortcuts() {
        if (active) {
            if (shortcutsEnabled) {
                // Only classic buttons count, so a button of type "SOS" with classic false yields
                // no SOS shortcut.
                val emergencyCallSupported = customButtons.any { it.classic && it.type == "PhoneCall" }
                val sosSupported = customButtons.any { it.classic && it.type == "SOS" }

                val shortcutInfos = arrayListOf<ShortcutInfo>()
                createSosShortcut(sosSupported)?.let { shortcutInfos.add(it) }
                createEmergencyCallShortcut(emergencyCallSupported)?.let { shortcutInfos.add(it) }
                createRecentChatShortcut()?.let { shortcutInfos.add(it) }
                createTaskListShortcut()?.let { shortcutInfos.add(it) }
                // Assigning the list replaces the full set, so any shortcut a builder left out
                // this time is removed from the launcher.
                shortcutManager.dynamicShortcuts = shortcutInfos
            } else {
                shortcutManager.dynamicShortcuts = emptyList()
            }
        }
    }

    fun release() {
        // Without this, the global settings object would keep a reference to this instance after
        // it is released.
        EBAppSettings.removeListener(preferenceListener)
        disposables.dispose()
    }

    companion object {

        private val lazyInstance = lazy {
            DynamicShortcutManager(EBLibUtils.application!!, true)
        }

        val instance: DynamicShortcutManager
            get() = lazyInstance.value


        /**
         * Evaluated once, when the companion is first loaded, from the config entries present at
         * that moment, and afterwards updated only by the config stream.
         */
        private var shortcutsEnabled = AppConfig.currentEntries().size > 0
        /**
         * Stays false until the crisis event stream reports a count above zero, so no task list
         * shortcut appears before that.
         */
        private var taskListEnabled = false

        fun setShortcutsEnabled(value: Boolean) {
            shortcutsEnabled = value
        }

        fun setTaskListEnabled(value: Boolean) {
            taskListEnabled = value
        }
    }
}
