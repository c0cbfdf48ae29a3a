/*
 * Drives the settings tab: it wires row clicks to settings screens and shows or hides rows from
 * account organization settings, view-model streams and EventBus account events. A toggle backed
 * by `AppPreferences` is written as soon as it is clicked. A dialog then either restarts the app,
 * after clearing local data on an IO thread, or reverts the toggle. `buildTab` creates the
 * fragment once under the tag "tab_setting" and reuses it after that. `onCreateView` must inflate
 * `binding` and register for EventBus before `onActivityCreated` and the event handler touch the
 * rows. `onDestroy` unregisters and drops the Rx subscriptions.
 */
package app.chat.contacts

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import app.account.AccountRepository
import app.analytics.AppCenterLogger
import app.databinding.FragmentSettingsBinding
import app.drawable.ProgressFragment
import app.lifecycle.ActivityTracker
import app.model.OrgSettingsRepository2
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.domain.AccountEvent
import com.teldetro.mobile.iv.recipient.domain.MenuEvent
import com.teldetro.mobile.iv.recipient.ui.SplashActivity
import com.teldetro.mobile.iv.recipient.ui.migration.MigrationIntroductionActivity
import com.teldetro.mobile.iv.recipient.ui.setting.AboutUI
import com.teldetro.mobile.iv.recipient.ui.setting.ChatSettingsActivity
import com.teldetro.mobile.iv.recipient.ui.setting.ContactTracerSettingsActivity
import com.teldetro.mobile.iv.recipient.ui.setting.LocationSettingsActivity
import com.teldetro.mobile.iv.recipient.ui.setting.MessageSettingsActivity
import com.teldetro.mobile.iv.recipient.ui.setting.SafetySettingsActivity
import com.teldetro.mobile.iv.recipient.ui.setting.passcode.PasscodeOnOffActivity
import com.teldetro.mobile.iv.recipient.util.ConnectivityUtil
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.iv.recipient.util.DataCleaner
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.EBAppData
import com.teldetro.mobile.model.TabFragmentSetup
import com.teldetro.mobile.util.ActionBarDetailsProvider
import com.teldetro.mobile.util.ScreenUtil
import com.teldetro.mobile.widget.EBNavigationMenuView
import com.teldetro.mobile.util.EBActionBarUpMode
import com.teldetro.mobile.util.EBActionBarUtils
import com.jakewharton.processphoenix.ProcessPhoenix
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class SettingsFragment : ProgressFragment(), View.OnClickListener, ActionBarDetailsProvider {
    private lateinit var binding: FragmentSettingsBinding
    private lateinit var viewModel: ContactsViewModel
    private val disposables = CompositeDisposable()

    companion object {
        @JvmField
        val TAG = SettingsFragment::class.java.simpleName

        // Logs the tab click and colours the system bar. It returns a `TabFragmentSetup` whose
        // lambda adds a new fragment the first time. On later calls it shows the existing one and
        // recomputes the organization row, so that row matches current settings whenever the tab
        // is shown again.
        @JvmStatic
        @Suppress("DEPRECATION")
        fun buildTab(activity: FragmentActivity): TabFragmentSetup {
            AppCenterLogger.logEvent("Me tab clicked")
            ScreenUtil.setSystemBarColor(activity, R.color.app_bar_bg)
            // The transaction is opened here but used and committed inside the lambda.
            // `commitAllowingStateLoss` lets the commit go ahead even after the activity has saved
            // its state.
            val fragmentTransaction = activity.supportFragmentManager.beginTransaction()
            return TabFragmentSetup(EBNavigationMenuView.MenuItem2.SETTING, fragmentTransaction) {
                var fragment = activity.supportFragmentManager.findFragmentByTag("tab_setting")
                if (fragment == null) {
                    fragment = SettingsFragment()
                    fragmentTransaction.add(R.id.realtabcontent, fragment, "tab_setting")
                } else {
                    fragmentTransaction.show(fragment)
                    (fragment as SettingsFragment).refreshOrgVisibility()
                }
                fragmentTransaction.commitAllowingStateLoss()
                fragment
            }
        }
    }

    /**
     * Each read fetches the list from the repository again, with no caching.
     */
    private val accounts: List<Account>?
        get() = AccountRepository.getInstance().getAccountsWithIndividualities()

    /**
     * Returns true when at least one account has a matching organization setting and is either
     * private-enabled with its code enabled, or not private-enabled. Accounts without a matching
     * setting are skipped, and a null or empty list gives false. As a side effect, the setting's
     * flags are written onto each matched `Account`. The two lists are only checked for emptiness.
     * Example: in phase 2 with private=true, the code is forced on, so the account counts. In
     * phase 1 with private=true and code=false, it does not.
     */
    private fun hasEligibleAccounts(): Boolean {
        var enabledAccounts = false
        accounts?.takeIf { it.isNotEmpty() }?.let { accounts ->
            val privateEnabledAccounts = ArrayList<Account>()
            val codeEnabledAccounts = ArrayList<Account>()
            val calculatedMigrationPhase = EBAppData.migrationPhase
            val allOrganizationSettings =
                OrgSettingsRepository2.instance.getAllOrganizationSettings()
            for (account in accounts) {
                // Uses the first setting whose organization id equals the account's.
                val setting = allOrganizationSettings?.find { it.organizationId == account.orgnizationId }
                setting?.let {
                    // From migration phase 2 on, the organization code is always enabled.
                    account.enableOrganizationCode =
                        if (calculatedMigrationPhase > 1) true else it.enableOrganizationCode
                    account.enablePrivateOrganization = it.enablePrivateOrganization
                    if (account.enablePrivateOrganization && account.enableOrganizationCode) {
                        privateEnabledAccounts.add(account)
                    } else if (!account.enablePrivateOrganization) {
                        codeEnabledAccounts.add(account)
                    }
                }
            }
            if (privateEnabledAccounts.isNotEmpty() || codeEnabledAccounts.isNotEmpty()) {
                enabledAccounts = true
            }
        }
        return enabledAccounts
    }

    /**
     * Relies on `binding` from `onCreateView`. `rowNine` is always hidden. `rowSix` starts hidden
     * when the repository has no safety actions, and later `AccountEvent`s can show or hide it
     * again.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.apply {
            rowNine.visibility = View.GONE
            viewModel = ViewModelProviders.of(this@SettingsFragment)[ContactsViewModel::class.java]
            rowSix.setOnClickListener(this@SettingsFragment)
            rowFour.setOnClickListener(this@SettingsFragment)
            rowOne.setOnClickListener(this@SettingsFragment)
            rowSeven.setOnClickListener(this@SettingsFragment)
            rowFive.setOnClickListener(this@SettingsFragment)
            rowTwo.setOnClickListener(this@SettingsFragment)
            rowEight.visibility = if (hasEligibleAccounts()) View.VISIBLE else View.GONE
            rowEight.setOnClickListener(this@SettingsFragment)

            // An ordinary click listener, not a checked-change listener, is used here. That way
            // the code-driven `isChecked` reverts in the revert paths do not reopen the dialog.
            toggle.isChecked = AppPreferences.getInstance().isStayingInChina
            toggle.setOnClickListener { onSwitchClicked(it) }
            val repository = AccountRepository.getInstance()
            if (!repository.hasSafetyActions()) {
                rowSix.visibility = View.GONE
            }

            // Container visibility follows each emitted value on the main thread. The subscription
            // is added to `disposables`, which `onDestroy` clears.
            viewModel.getStatusSubject().observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    binding.container.visibility = if (it) View.VISIBLE else View.GONE
                }.addTo(disposables)

            // `rowTwo` is shown only while the stream reports true, and stream errors are only
            // printed.
            viewModel.hasContactsOrConversations
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    rowTwo.visibility = if (it) View.VISIBLE else View.GONE
                }, { exception -> exception.printStackTrace() })
                .addTo(disposables)

            binding.rowThree.setOnClickListener(this@SettingsFragment)
        }
    }

    /**
     * The preference is saved before the dialog appears. Cancel and back-press both undo it
     * through `onSwitchReverted`, while OK moves on to the restart path.
     */
    private fun onSwitchClicked(view: View) {
        val checked = (view as Switch).isChecked
        AppPreferences.getInstance().setStayingInChina(checked)
        AlertDialog.Builder(activity).setTitle(R.string.tips).setMessage(R.string.restart_app)
            .setPositiveButton(R.string.ok) { _, _ ->
                onRestartConfirmed(checked)
            }.setNegativeButton(R.string.cancel) { _, _ ->
                onSwitchReverted(checked)
            }.setOnCancelListener {
                onSwitchReverted(checked)
            }.show()
    }

    private fun onRestartConfirmed(checked: Boolean) {
        // When offline, the switch and preference are put back to their previous value, a toast is
        // shown, and nothing is cleared.
        if (!ConnectivityUtil.isConnected(mContext)) {
            binding.toggle.isChecked = !checked
            AppPreferences.getInstance().setStayingInChina(!checked)
            Toast.makeText(activity!!, R.string.network_not_available_toast, Toast.LENGTH_SHORT)
                .show()
        } else {
            // Shows loading while `DataCleaner` runs on the IO scheduler. On success it restarts;
            // on failure it prints the error and dismisses the dialog, leaving the new toggle
            // value saved.
            showMessageResource(R.string.loading)
            Observable.fromCallable { clearLocalData() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ consumeResult(it) },
                    { consumeError(it) })
        }
    }

    private fun clearLocalData() {
        DataCleaner.clear()
    }

    /**
     * The argument is the `Unit` that `fromCallable` emits, and it is not read.
     */
    private fun consumeResult(t: Unit) {
        restartApp()
    }

    private fun consumeError(throwable: Throwable) {
        throwable.printStackTrace()
        dismissProgressDialog()
    }

    private fun onSwitchReverted(checked: Boolean) {
        binding.toggle.isChecked = !checked
        AppPreferences.getInstance().setStayingInChina(!checked)
    }

    /**
     * The progress dialog is dismissed and the tracked activities and the host are finished before
     * ProcessPhoenix restarts the process with `SplashActivity` as its first screen.
     */
    private fun restartApp() {
        dismissProgressDialog()
        ActivityTracker.finishAllActivities()
        activity?.finish()
        val intent = Intent(activity, SplashActivity::class.java)
        ProcessPhoenix.triggerRebirth(activity, intent)
    }

    /**
     * Called by `buildTab` when the fragment is reused. `binding` must already be inflated, or
     * reading the lateinit throws.
     */
    fun refreshOrgVisibility() {
        binding.rowEight.visibility = if (hasEligibleAccounts()) View.VISIBLE else View.GONE
    }

    /**
     * Dispatches by view id, and ids not listed are ignored. Safety settings get a "from" extra
     * set to `TAG`. The passcode screen is started for a result with request code 0.
     */
    override fun onClick(v: View) {
        val intent: Intent
        when (v.id) {
            R.id.layout_chat_settings -> {
                intent = Intent(activity, ChatSettingsActivity::class.java)
                startActivity(intent)
            }
            R.id.layout_setting_about -> {
                intent = Intent(activity, AboutUI::class.java)
                startActivity(intent)
            }
            R.id.layout_setting_migration -> {
                intent = Intent(activity, MigrationIntroductionActivity::class.java)
                startActivity(intent)
            }

            R.id.layout_location_settings -> {
                val locationIntent = Intent(activity, LocationSettingsActivity::class.java)
                startActivity(locationIntent)
            }

            R.id.layout_safety_settings -> {
                val safetyIntent = Intent(activity, SafetySettingsActivity::class.java)
                safetyIntent.putExtra("from", TAG)
                startActivity(safetyIntent)
            }

            R.id.layout_message_settings -> {
                val messageIntent = Intent(activity, MessageSettingsActivity::class.java)
                startActivity(messageIntent)
            }

            R.id.layout_application_password -> startActivityForResult(
                Intent(activity, PasscodeOnOffActivity::class.java), 0
            )
            R.id.layout_contact_tracer -> {
                intent = Intent(activity, ContactTracerSettingsActivity::class.java)
                startActivity(intent)
            }
        }
    }

    /**
     * EventBus delivers only `AccountEvent`s here, and only the two safety types change `rowSix`.
     * Other types do nothing.
     */
    @Subscribe
    fun onEvent(accountEvent: AccountEvent) {
        when (accountEvent.eventType) {
            AccountEvent.HIDE_SAFETY_SETTING -> binding.rowSix.visibility = View.GONE
            AccountEvent.SHOW_SAFETY_SETTING -> binding.rowSix.visibility = View.VISIBLE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSettingsBinding.inflate(inflater, container, false)
        // The guard stops a second registration when the view is recreated for the same instance,
        // since EventBus rejects duplicate registration and unregistering happens only in
        // `onDestroy`.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        setHasOptionsMenu(true)
        // Posts an indicator-update `MenuEvent` with a null payload each time the view is created.
        EventBus.getDefault().post(
            MenuEvent(
                MenuEvent.ACTION_UPDATE_INDICATOR,
                null
            )
        )
        return binding.root
    }

    /**
     * `clear` disposes the current subscriptions and leaves the `CompositeDisposable` usable.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        disposables.clear()
    }

    /**
     * Supplies the action bar with the settings title and the nav-menu up mode.
     */
    override fun getDetailsBundle(): Bundle {
        return EBActionBarUtils.Builder()
            .title(resources.getString(R.string.settings))
            .upMode(EBActionBarUpMode.NAV_MENU)
            .build()
    }
}
