/*
 * Hosts the task fragment for one crisis event and opens the event, task and task-list detail
 * screens. onCreate reads the event from the "Bundle" extra, builds the detail arguments from it
 * and starts fetching details through the view model. The open methods reuse event and data, so
 * they must only run after onCreate. Back posts a refresh action over EventBus before closing.
 */
package com.teldetro.mobile.iv.recipient.ui.events.task

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisEvent
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisTask
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisTaskList
import com.teldetro.mobile.iv.recipient.domain.CrisisEventEvent
import com.teldetro.mobile.iv.recipient.ui.base.BaseFragmentActivity
import com.teldetro.mobile.iv.recipient.ui.events.eventdetail.EventDetailActivity
import com.teldetro.mobile.iv.recipient.ui.events.eventdetail.EventDetailViewModel
import com.teldetro.mobile.iv.recipient.ui.events.taskDetail.TaskDetailActivity
import com.teldetro.mobile.iv.recipient.ui.events.tasklistdetail.TaskListActivity
import app.crisis2.EventTasksFragment
import org.greenrobot.eventbus.EventBus

class EventActivity : BaseFragmentActivity() {

    /**
     * Resolved on first access from this activity's ViewModelProvider.
     */
    val viewModel: EventDetailViewModel by lazy {
        ViewModelProviders.of(this).get(EventDetailViewModel::class.java)
    }
    lateinit var event: CrisisEvent
    lateinit var data: EventDetailViewModel.EventDetailArgs
    /**
     * Read from the "tabIndex" extra, defaulting to 0; only this class can change it.
     */
    var tabIndex = 0
        private set

    /**
     * Finishes without calling super, after posting a refresh action with a null payload so
     * subscribers can refresh.
     */
    override fun onBackPressed() {
        EventBus.getDefault().post(CrisisEventEvent(CrisisEventEvent.ACTION_REFRESH_CRISIS_EVENT, null));
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_fragment)
        tabIndex = intent.getIntExtra("tabIndex", 0)
        addFragment(EventTasksFragment())
        // The launching intent must carry a CrisisEvent under "Bundle", because event is read
        // unconditionally on the next line.
        intent.getSerializableExtra("Bundle")?.run {
            event = this as CrisisEvent
        }
        data = EventDetailViewModel.EventDetailArgs(event.contactId, event.organizationId, event.id, event.region, event.title)
        viewModel.fetchEventDetail(data)
    }

    fun openEventDetail() {
        Intent(this, EventDetailActivity::class.java).apply {
            putExtra("Bundle", this@EventActivity.data)
            startActivity(this)
        }
    }

    fun openTaskDetail(item: CrisisTask) {
        // Copies the account, contact, organization, region and status from the hosting event so
        // the task screen knows its context.
        var dataBundle = TaskDetailActivity.DataBundle(item, event.accountId, event.contactId, event.organizationId, event.region, event.eventStatus)
        Intent(this, TaskDetailActivity::class.java).apply {
            putExtra("Bundle", dataBundle)
            startActivity(this)
        }
    }

    fun openTaskList(item: CrisisTaskList) {
        Intent(this, TaskListActivity::class.java).apply {
            putExtra("Bundle", TaskListActivity.TaskListArgs(item, false, event.accountId, event.contactId, event.organizationId, event.region, event.eventStatus))
            startActivity(this)
        }
    }
}
