/*
 * Lets the user choose which accounts to migrate, then hands the saved data to a separate resident
 * or enterprise app. onCreate binds the layout, attaches observers to MigrationViewModel and calls
 * loadAccounts. When accounts arrive, the view model's migrationState picks one of three layouts:
 * a private account list, a list of public account names, or a mixed view. selectedAccount is the
 * shared state. A single Account goes through requestAuthorization and the authorizationModel
 * observer into submitAuthorization, and a List goes to openResidentApp. Both paths write to
 * MigrationPreferences, then launch the target package or open its store page.
 */
package com.teldetro.mobile.iv.recipient.ui.migration

import account.adapter.AccountListAdapter
import account.adapter.AccountNameAdapter
import account.adapter.AccountSpinnerAdapter
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import app.databinding.AbstractAccountsMigrationBinding
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.domain.MigrationAuthorizationModel
import com.teldetro.mobile.iv.recipient.domain.MigrationCountryModel
import com.teldetro.mobile.iv.recipient.domain.MigrationSafetySettingsModel
import com.teldetro.mobile.iv.recipient.ui.base.BaseActivity
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.Country
import com.teldetro.mobile.model.EBAppData
import country.data.CountryLoader
import logging.Logger
import migration.MigrationPreferences

class MigrationSelectOrgActivity : BaseActivity() {
    private lateinit var mBinding: AbstractAccountsMigrationBinding
    private lateinit var mViewModel: MigrationViewModel
    private lateinit var mPrivateAccountAdapter: AccountListAdapter
    private lateinit var publicAccountAdapter: AccountNameAdapter
    private lateinit var mPrivateAccountListAdapter: AccountSpinnerAdapter
    /**
     * Holds the step constant of the layout shown last; each show*Layout method overwrites it.
     */
    private var migrationMode: Int = MigrationIntroductionActivity.stepFirst

    /**
     * The JvmName keeps the property getter from clashing with the explicit getHelper() method,
     * which would otherwise share the JVM signature getHelper().
     */
    @get:JvmName("helperValue")
    private val helper: MigrationPreferences by lazy {
        MigrationPreferences(this)
    }

    companion object {
        private val TAG = MigrationSelectOrgActivity::class.java.simpleName

        /**
         * Each target app has a release and a dev package, and the dev package is tried only when
         * the release one has no launch intent.
         */
        private const val residentPackage = "com.teldetro.mobile.resident"
        private const val residentDevPackage = "com.teldetro.mobile.resident.dev"
        private const val enterprisePackage = "com.teldetro.enterprise"
        private const val enterpriseDevPackage = "com.teldetro.enterprise.dev"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_migration_select_org)
        mViewModel = ViewModelProviders.of(this).get(MigrationViewModel::class.java)

        mBinding.lifecycleOwner = this
        mBinding.btnNow.setOnClickListener(this::onNextClicked)
        // In migrationPhase 3 the Later button is hidden, and onBackPressed also ignores back in
        // that phase.
        mBinding.btnLater.visibility = if (EBAppData.migrationPhase == 3) View.GONE else View.VISIBLE
        mBinding.btnLater.setOnClickListener(this::onLaterClicked)
        // The layout depends on the view model's migrationState, so it is rebuilt
        // whenever the account list arrives.
        mViewModel.accounts.observe(this, this::onModeChanged)
        mViewModel.selectedAccount.observe(this, this::onAccountsChanged)
        mViewModel.authorizationModel.observe(this, this::onAuthorizationChanged)
        mViewModel.isLoading.observe(this, this::onLoadingChanged)
        mViewModel.errorMessage.observe(this, this::onErrorMessage)

        // Starts the chain: the accounts emission drives onModeChanged, which picks the layout.
        mViewModel.loadAccounts()

    }

    private fun openResidentApp() {
        // The public authorizations and the uuid are saved before any launch attempt, so they are
        // written even when only the store page opens.
        getHelper().savePublicAuthorizations(mViewModel.getPublicAuthorizationModels())
        getHelper().saveUuid()
        // finish() only marks this Activity to close, so the launch below still runs; in phase 3
        // the Activity stays open behind the resident app.
        if (EBAppData.migrationPhase != 3) {
            finish()
        }
        val residentIntent = packageManager?.getLaunchIntentForPackage(residentPackage)?.apply {
            action = Intent.ACTION_MAIN
        }
        val residentDevIntent = packageManager?.getLaunchIntentForPackage(residentDevPackage)?.apply {
            action = Intent.ACTION_MAIN
        }
        when {
            residentIntent != null -> {
                if (isMajorVersionSupported(residentPackage)) {
                    residentIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(residentIntent)
                } else openUrl("market://details?id=$residentPackage")
            }
            residentDevIntent != null -> {
                if (isMajorVersionSupported(residentDevPackage)) {
                    residentDevIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(residentDevIntent)
                } else openUrl("market://details?id=$residentPackage")
            }
            else -> {
                openUrl("market://details?id=$residentPackage")
            }
        }
    }

    /**
     * Replaces the recycler view with a scroll view that holds a spinner of private accounts and
     * the public radio button, and checking that button selects the whole public list.
     */
    private fun showMixedLayout() {
        migrationMode = MigrationIntroductionActivity.stepThird
        mBinding.tvMigrationTitle.setText(R.string.migration_select_org_title_mix)
        mBinding.tvMigrationInfo.setText(R.string.migration_select_org_info_mix)
        mBinding.rvAccounts.visibility = View.GONE
        mBinding.scrollviewAccountsAll.visibility = View.VISIBLE
        mPrivateAccountListAdapter = AccountSpinnerAdapter(mViewModel, this, mViewModel.privateAccounts)
        mBinding.listPrivateAccounts.adapter = mPrivateAccountListAdapter

        mBinding.rbPublicAccount.setOnCheckedChangeListener(this::onSelectAllChanged)

    }

    private fun onSelectAllChanged(button: CompoundButton, checked: Boolean) {
        // Unchecking does nothing here; the selection changes only when another value is set on
        // selectedAccount.
        if (checked) {
            mViewModel.setSelectedAccount(mViewModel.publicAccounts)
        }
    }

    private fun openUrl(url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        } catch (ex: Exception) {
            Logger.d(ex, "Couldn't go to Url $url")
        }
    }

    private fun onNextClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        // Dispatches on the runtime type of the selection. A single Account means a private
        // organization and asks for authorization, and a List means the public accounts. A null
        // selection does nothing.
        when (mViewModel.selectedAccount.value) {
            is Account -> {
                mViewModel.requestAuthorization()
            }
            is List<*> -> {
                openResidentApp()
            }
        }
    }

    private fun onLaterClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        showLaterDialog(this)
    }

    /**
     * The list argument is ignored, and the layout comes from migrationState alone; any value
     * other than the three steps leaves the layout as it is.
     */
    private fun onModeChanged(@Suppress("UNUSED_PARAMETER") accounts: List<Account>?) {
        val migrationState = mViewModel.migrationState
        when {
            migrationState == MigrationIntroductionActivity.stepThird -> {
                showMixedLayout()
            }
            migrationState == MigrationIntroductionActivity.stepFirst -> {
                showPrivateLayout()
            }
            migrationState == MigrationIntroductionActivity.stepSecond -> {
                showPublicLayout()
            }
        }
    }

    private fun onAccountsChanged(selectedAccount: Any?) {
        // Any emitted selection enables Now, including the single private account that
        // showPrivateLayout picks in advance.
        mBinding.btnNow.isEnabled = true
        // mPrivateAccountAdapter and mPrivateAccountListAdapter are lateinit, so a selection must
        // not arrive before the matching layout was built. stepSecond needs no adapter update.
        when (mViewModel.migrationState) {
            MigrationIntroductionActivity.stepFirst -> {
                mPrivateAccountAdapter.selected = selectedAccount
            }
            MigrationIntroductionActivity.stepThird -> {
                // List == compares elements, so the radio button stays checked for any list that
                // holds the same public accounts.
                mBinding.rbPublicAccount.isChecked = mViewModel.selectedAccount.value == mViewModel.publicAccounts
                mPrivateAccountListAdapter.selected = selectedAccount
            }
        }
    }

    private fun onAuthorizationChanged(authorizationModel: MigrationAuthorizationModel) {
        // Each authorization model the view model emits goes straight to the enterprise hand-off.
        submitAuthorization(authorizationModel)
    }

    private fun onLoadingChanged(loading: Boolean) {
        if (loading) {
            // Uses the BaseActivity dialog helpers, so a loading flag that is true twice in a row
            // shows the dialog again.
            showProgressDialog(R.string.loading)
        } else {
            dismissDialog()
        }
    }

    private fun onErrorMessage(message: String?) {
        // Null messages are skipped, so clearing the error posts no empty toast.
        message?.let {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }
    }

    private fun showPrivateLayout() {
        migrationMode = MigrationIntroductionActivity.stepFirst
        mBinding.tvMigrationTitle.setText(R.string.migration_select_org_title_private)
        mBinding.tvMigrationInfo.setText(R.string.migration_select_org_info_private)
        mBinding.scrollviewAccountsAll.visibility = View.GONE
        mBinding.rvAccounts.visibility = View.VISIBLE
        mPrivateAccountAdapter = AccountListAdapter(mViewModel, mViewModel.privateAccounts)
        mBinding.rvAccounts.adapter = mPrivateAccountAdapter
        // With exactly one private account whose organization code is enabled, it is selected in
        // advance, and onAccountsChanged then enables Now. With zero or several, the user must
        // choose.
        when (mViewModel.privateAccounts.size) {
            1 -> {
                if (mViewModel.privateAccounts[0].enableOrganizationCode)
                    mViewModel.selectedAccount.value = mViewModel.privateAccounts[0]
            }
        }
    }

    private fun showPublicLayout() {
        migrationMode = MigrationIntroductionActivity.stepSecond
        // The whole public list is selected in advance, so Now goes straight to openResidentApp.
        mViewModel.selectedAccount.value = mViewModel.publicAccounts
        mBinding.tvMigrationTitle.setText(R.string.migration_select_org_title_public)
        mBinding.tvMigrationInfo.setText(R.string.migration_select_org_info_public)
        mBinding.rvAccounts.visibility = View.VISIBLE
        mBinding.scrollviewAccountsAll.visibility = View.GONE
        publicAccountAdapter = AccountNameAdapter(mViewModel.publicAccounts)
        mBinding.rvAccounts.adapter = publicAccountAdapter
        mBinding.btnLater.setText(R.string.migration_later_public)
        mBinding.btnNow.setText(R.string.migration_now_public)
    }

    private fun showLaterDialog(activity: FragmentActivity) {
        // Not cancelable, so only the two buttons close the dialog: Later finishes the Activity,
        // and Cancel just dismisses the dialog.
        AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle(R.string.migration_later)
                .setMessage(R.string.migration_migrate_later_dialog)
                .setPositiveButton(R.string.migration_later) { dialog: DialogInterface, _: Int -> onLaterConfirmed(activity, dialog) }
                .setNegativeButton(R.string.cancel, this::onDialogDismissed)
                .show()
    }

    private fun onLaterConfirmed(activity: FragmentActivity, @Suppress("UNUSED_PARAMETER") dialog: DialogInterface?) {
        activity.finish()
    }

    private fun onDialogDismissed(dialog: DialogInterface, @Suppress("UNUSED_PARAMETER") which: Int) {
        dialog.dismiss()
    }

    // The target app must be at least major version 24 to accept the migration.
    private fun isMajorVersionSupported(packageName: String): Boolean {
        return getMajorVersion(packageName) >= 24
    }

    private fun getHelper(): MigrationPreferences {
        return helper
    }

    /**
     * Takes the text before the first dot as the major version, so "24.1.0" gives "24", which
     * gives 24. A version without a dot makes substring throw; a missing package, a non-numeric
     * prefix or a null versionName (which becomes "0") also leads to 0.
     */
    private fun getMajorVersion(packageName: String) = try {
        val info = packageManager.getPackageInfo(packageName, 0)
        val versionName = info.versionName
        val majorVersion = versionName?.substring(0, versionName.indexOf(".")) ?: "0"
        Log.d(TAG, "versionName: $versionName, majorVersion: $majorVersion")
        majorVersion.toInt()
    } catch (e: Exception) {
        0
    }

    private fun submitAuthorization(authorizationModel: MigrationAuthorizationModel) {
        // Runs only for a single selected Account, because the organization id comes from it.
        if (mViewModel.selectedAccount.value !is Account) return
        val selectedAccount = mViewModel.selectedAccount.value as Account
        authorizationModel.organizationId = selectedAccount.orgnizationId
        getHelper().saveAuthorization(authorizationModel)
        val preferences = AppPreferences.getInstance()
        // Safety settings are copied only when the selected account is the one stored as
        // sendAlertToId.
        if (preferences.sendAlertToId == selectedAccount.id) {
            val enableAutoCheckIn = preferences.isAuto_check_in
            val safetyCode = preferences.panicCode
            val phoneNumber = preferences.getStringPreference("safety_phone_phonenumber")
            val countryName = preferences.getStringPreference("safety_phone_countryname")
            var country: Country? = CountryLoader.findByName(this, countryName!!)
            // Null country fields become empty strings, and both of the first two constructor
            // arguments take the country name.
            val countryModel = (country)?.let {
                MigrationCountryModel(it.name ?: "",
                        it.name ?: "", it.code
                        ?: "", it.dialCode
                        ?: "")
            }
            // The variable is reused for the current country, which makes the second model, for
            // self check-in.
            country = preferences.currentCountry
            val selfCheckinModel = (country)?.let {
                MigrationCountryModel(it.name
                        ?: "", it.name ?: "",
                        it.code ?: "", it.dialCode
                        ?: "")
            }
            val safetySettingsModel = MigrationSafetySettingsModel(enableAutoCheckIn, safetyCode, phoneNumber, countryModel, selfCheckinModel)
            getHelper().saveSafetySettings(safetySettingsModel)
        }

        // From here on, the hand-off follows the same order as openResidentApp, aimed at the
        // enterprise packages.
        if (EBAppData.migrationPhase != 3) {
            finish()
        }
        val enterpriseIntent = packageManager?.getLaunchIntentForPackage(enterprisePackage)?.apply {
            action = Intent.ACTION_MAIN
        }
        val enterpriseDevIntent = packageManager?.getLaunchIntentForPackage(enterpriseDevPackage)?.apply {
            action = Intent.ACTION_MAIN
        }
        when {
            enterpriseIntent != null -> {
                if (isMajorVersionSupported(enterprisePackage)) {
                    enterpriseIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(enterpriseIntent)
                } else openUrl("market://details?id=$enterprisePackage")
            }
            enterpriseDevIntent != null -> {
                if (isMajorVersionSupported(enterpriseDevPackage)) {
                    enterpriseDevIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(enterpriseDevIntent)
                } else openUrl("market://details?id=$enterprisePackage")
            }
            else -> {
                openUrl("market://details?id=$enterprisePackage")
            }
        }
    }

    override fun onBackPressed() {
        // Back is ignored only in migrationPhase 3.
        if (EBAppData.migrationPhase != 3) super.onBackPressed()
    }
}
