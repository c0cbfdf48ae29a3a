/*
 * Lists the organizations that MigrationStore records as migrated and that still match accounts in
 * the current session, and lets the user move on to organization selection or log out of those
 * organizations. onCreate builds the list once; if no organization matches, the activity goes
 * straight to MigrationSelectOrgActivity instead. Logout runs in order: confirmation dialog,
 * deleteMigratedAccounts, a background delete request, then onReceiveResult clears the prefs
 * entries and navigates. While migrationPhase is 3, back navigation does nothing.
 */
package com.teldetro.mobile.iv.recipient.ui.migration

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.databinding.DataBindingUtil
import app.migration.MigrationStore
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.service.AccountProcessor
import com.teldetro.mobile.iv.recipient.data.service.EBResultReceiver
import com.teldetro.mobile.iv.recipient.ui.base.BaseActivity
import com.teldetro.mobile.model.EBAppData
import app.api.config.TaskStatus
import databinding.MigratedOrganizationsBinding
import migration.MigratedOrganizationItem
import migration.MigratedOrganizationsAdapter
import session.SessionHolder

/**
 * Lists organizations previously migrated and provides migrate/logout actions.
 */
class MigratedOrganizationsActivity : BaseActivity(), EBResultReceiver.Listener {
    private lateinit var binding: MigratedOrganizationsBinding
    private lateinit var prefs: MigrationStore

    private var organizations: List<MigratedOrganizationItem> = emptyList()
    /**
     * Filled by deleteMigratedAccounts and read by onReceiveResult when deletion finishes, so both
     * steps clear the same organization ids.
     */
    private var migratedOrgIds: Set<String> = emptySet()

    override fun onBackPressed() {
        // In phase 3 the press is swallowed, which matches the no-op callback registered in
        // onCreate.
        if (EBAppData.migrationPhase != 3) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (EBAppData.migrationPhase == 3) {
            // The phase is checked only at creation, so a later phase change does not add or
            // remove this callback.
            onBackPressedDispatcher.addCallback(this, MigratedOrganizationsBackCallback())
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_migrated_organizations)
        // Must be set before showOrganizations, because buildOrganizationList reads it.
        prefs = MigrationStore(this)

        binding.btnMigrateOrgs.setOnClickListener { navigateToSelectOrg() }
        binding.btnLogout.setOnClickListener { onLogoutClicked() }

        showOrganizations()
    }

    private fun showOrganizations() {
        organizations = buildOrganizationList()
        // The activity finishes after starting selection, so back cannot return to an empty list.
        if (organizations.isEmpty()) {
            val intent = Intent(this, MigrationSelectOrgActivity::class.java)
            startActivity(intent)
            finish()
            return
        }

        showMigrateOrgsButton()

        binding.rvMigratedOrgs.adapter = MigratedOrganizationsAdapter(organizations)
    }

    private fun buildOrganizationList(): List<MigratedOrganizationItem> {
        val migratedIds = prefs.getMigratedOrgIds()
        if (migratedIds.isEmpty()) {
            return emptyList()
        }

        // Copied into a mutable map so that missing timestamps can be filled in and then saved
        // with a single write.
        val timestampMap = prefs.getMigratedOrgTimestamps().toMutableMap()
        var timestampsChanged = false
        // Keeps the first account seen for each organization, in session order; for example,
        // accounts A(org1), B(org2), C(org1) give org1 from A, then org2.
        val items = LinkedHashMap<String, MigratedOrganizationItem>()
        val accounts = SessionHolder.getInstance().accounts.orEmpty()

        for (account in accounts) {
            // Accounts without an organization id are skipped.
            val orgId = account.orgnizationId ?: continue
            if (!migratedIds.contains(orgId)) {
                continue
            }
            if (items.containsKey(orgId)) {
                continue
            }

            val orgName = account.orgnizationName ?: orgId
            // Label falls back from nickname to email to the organization id.
            val email = account.nickname ?: account.email ?: orgId

            // An organization without a stored time gets the current time, which is saved so later
            // visits show the same value.
            val timestamp = timestampMap[orgId] ?: run {
                val ms = System.currentTimeMillis()
                timestampMap[orgId] = ms
                timestampsChanged = true
                ms
            }

            items[orgId] = MigratedOrganizationItem(orgId, email, orgName, timestamp)
        }
        if (timestampsChanged) {
            prefs.saveMigratedOrgTimestamps(timestampMap)
        }
        return items.values.toList()
    }

    private fun goToWelcome() {
        val intent = Intent(this, com.teldetro.mobile.iv.recipient.ui.welcome.WelcomeActivity::class.java)
        // Clearing the task makes welcome the only activity left in the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }

    /**
     * Removes local data for migrated organizations and clears prefs entries.
     */
    private fun deleteMigratedAccounts() {
        val accounts = SessionHolder.getInstance().accounts.orEmpty()
        // Taken from the displayed list, so only organizations shown on screen are removed.
        migratedOrgIds = organizations.map { it.orgId }.toSet()
        val idsToDelete = accounts.filter { it.orgnizationId in migratedOrgIds }
            .mapNotNull { it.id }

        // With no local accounts to delete, prefs are cleared and the user goes straight to
        // welcome without calling the service.
        if (idsToDelete.isEmpty()) {
            prefs.removeMigratedOrgs(migratedOrgIds)
            goToWelcome()
            return
        }

        // A no-argument Handler uses the current thread's looper, so results arrive on the UI
        // thread here.
        val receiver = EBResultReceiver(Handler())
        receiver.setListener(this)
        val intent = Intent()
        intent.putStringArrayListExtra("accountIds", ArrayList(idsToDelete))
        intent.putExtra("command", "delete_accounts")
        intent.putExtra("callback", receiver)
        AccountProcessor.enqueue(this, intent)
    }

    /**
     * Reacts to delete account results triggered from the logout action.
     */
    override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
        val state = TaskStatus.fromIndex(resultCode)
        // Results for other commands are ignored.
        if (resultData?.getString("command") != "delete_accounts") {
            return
        }
        when (state) {
            TaskStatus.RUNNING -> {
                showProgressDialog(R.string.loading)
            }
            TaskStatus.FINISHED -> {
                dismissDialog()
                // What remains in the session after deletion decides the target: no accounts leads
                // to welcome, otherwise to organization selection.
                prefs.removeMigratedOrgs(migratedOrgIds)
                val remainingAccounts = SessionHolder.getInstance().accounts
                if (remainingAccounts.isNullOrEmpty()) {
                    goToWelcome()
                } else {
                    val intent = Intent(this, MigrationSelectOrgActivity::class.java)
                    startActivity(intent)
                    finish()
                }
            }
            // On error, only the progress dialog closes and prefs stay unchanged, so the list
            // remains and logout can be tried again.
            TaskStatus.ERROR -> {
                dismissDialog()
            }
            else -> {
            }
        }
    }

    private fun navigateToSelectOrg() {
        val intent = Intent(this, MigrationSelectOrgActivity::class.java)
        startActivity(intent)
        finish()
    }

    private fun onLogoutClicked() {
        AlertDialog.Builder(this)
            .setTitle(R.string.logout_migrated_orgs_title)
            .setMessage(R.string.logout_migrated_orgs_message)
            .setNegativeButton(R.string.cancel, this::dismissDialogOnClick)
            .setPositiveButton(R.string.logout, this::onLogoutConfirmed)
            .show()
    }

    private fun dismissDialogOnClick(dialog: DialogInterface, @Suppress("UNUSED_PARAMETER") which: Int) {
        dialog.dismiss()
    }

    private fun onLogoutConfirmed(
        @Suppress("UNUSED_PARAMETER") dialog: DialogInterface,
        @Suppress("UNUSED_PARAMETER") which: Int
    ) {
        deleteMigratedAccounts()
    }

    private fun showMigrateOrgsButton() {
        binding.btnMigrateOrgs.visibility = View.VISIBLE
        binding.btnMigrateOrgs.setText(R.string.migrate_orgs)
    }
}
