/*
 * Hosts the task list screen. It shows TaskListDetailFragment, logs a view event, reads
 * TaskListArgs from the launching intent and hands them to the view model. When checkAccount is
 * set, it dismisses the passcode screen and closes with a message if the account id is unknown.
 * Pressing back when this is the only tracked activity, or choosing the exit menu item, goes to
 * MainActivity. openTaskDetail passes the same account, contact, organization, region and status
 * on to TaskDetailActivity.
 */
package com.teldetro.mobile.iv.recipient.ui.events.tasklistdetail

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import app.account.AccountRepository
import app.analytics.AnalyticsEvents
import app.analytics.FirebaseTracker
import app.lifecycle.ActivityTracker
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisTask
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisTaskList
import com.teldetro.mobile.iv.recipient.ui.MainActivity
import com.teldetro.mobile.iv.recipient.ui.base.BaseFragmentActivity
import com.teldetro.mobile.iv.recipient.ui.base.PasscodeManager
import com.teldetro.mobile.iv.recipient.ui.events.taskDetail.TaskDetailActivity
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.model.Account
import java.io.Serializable

class TaskListActivity : BaseFragmentActivity() {
    /**
     * Created on first use and scoped to this activity, so it survives configuration changes.
     */
    val viewModel by lazy {
        ViewModelProviders.of(this).get(TaskListViewModel::class.java)
    }
    /**
     * Set in onCreate from the intent. Reading it before then, for example from openTaskDetail,
     * throws because it is lateinit.
     */
    lateinit var data: TaskListArgs

    private fun openMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        // With CLEAR_TOP, an existing MainActivity is brought forward and the activities above it
        // are closed, instead of a new one being stacked.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
    }

    override fun onBackPressed() {
        // Leaving the last activity on the stack goes back to the main screen
        if (ActivityTracker.getActivities().size <= 1){
            openMainActivity()
        }
        // Default back handling still runs afterwards, so this activity finishes in both cases.
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_fragment)
        addFragment(TaskListDetailFragment())
        val preferences = AppPreferences.getInstance()
        // The org id for the event comes from stored preferences, not from the launch arguments.
        val params = mapOf(AnalyticsEvents.orgIdKey to preferences.selectedOrgIdEvents)
        FirebaseTracker.logEvent(AnalyticsEvents.taskListViewedEvent, params)
        viewModel.apply {
            // The launching intent must carry TaskListArgs under the key Bundle. A missing extra,
            // or one of another type, makes this cast throw.
            data = intent.getSerializableExtra("Bundle") as TaskListArgs
            if (data.checkAccount) {
                PasscodeManager.dismissShowActivity()
                // An unknown account stops here: the toast shows, the activity finishes, and
                // applyLaunchData is never called.
                if (!AccountRepository.getInstance().hasAccountById(data.accountId)) {
                    Toast.makeText(
                        this@TaskListActivity,
                        R.string.this_account_does_not_exit,
                        Toast.LENGTH_SHORT
                    ).show()
                    finish()
                    return
                }
            }
            applyLaunchData(data)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_exit, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.menu_exit) {
            openMainActivity()
            true
        } else
            super.onOptionsItemSelected(item)
    }

    fun openTaskDetail(item: CrisisTask){
        val intent = Intent(this, TaskDetailActivity::class.java)
        // Forwards the tapped task together with the ids, region and status this list was opened
        // with.
        val dataBundle = TaskDetailActivity.DataBundle(
            item,
            data.accountId,
            data.contactId,
            data.organizationId,
            data.region,
            data.status
        )
        // Uses the same Bundle key this activity reads its own arguments from.
        intent.putExtra("Bundle",dataBundle)
        startActivity(intent)
    }
    /**
     * Serializable so it can travel as an intent extra. Every property, including CrisisTaskList
     * and Account.Region, must also be serializable for this to work.
     */
    class TaskListArgs(
        val tasks: CrisisTaskList,
        val checkAccount: Boolean,
        val accountId: String,
        val contactId: String,
        val organizationId: String,
        val region: Account.Region,
        val status: String
    ) :
        Serializable
}
