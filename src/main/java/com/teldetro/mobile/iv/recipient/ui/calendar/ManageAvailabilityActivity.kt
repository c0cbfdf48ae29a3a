/*
 * Shows a paged list of staff substitutions and lets the user edit or remove them. Loading runs as
 * a command of the CalendarProcessor service, whose progress and results come back through
 * EBResultReceiver to onReceiveResult; finished pages go to the view model, and the adapter is
 * refilled from its list. Tapping a row selects it and opens MakeUnavailableActivity, whose result
 * updates or removes that selection and marks hasChanges. Closing with changes through home or
 * back sends a broadcast asking listeners to refresh the selected date.
 */
package com.teldetro.mobile.iv.recipient.ui.calendar

import app.analytics.AppCenterLogger
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.service.CalendarProcessor
import com.teldetro.mobile.iv.recipient.data.service.EBResultReceiver
import com.teldetro.mobile.iv.recipient.domain.AutoLogout
import com.teldetro.mobile.iv.recipient.domain.MessageEvent
import com.teldetro.mobile.iv.recipient.domain.ResponseStaffSubstitutions
import com.teldetro.mobile.iv.recipient.domain.StaffIncluded
import com.teldetro.mobile.iv.recipient.ui.MainActivity
import com.teldetro.mobile.iv.recipient.ui.base.EBActionBarActivity
import com.teldetro.mobile.iv.recipient.util.ErrorMessages
import com.teldetro.mobile.iv.recipient.util.ItemListAdapter
import com.teldetro.mobile.iv.recipient.util.RecurrenceUtils
import com.teldetro.mobile.iv.recipient.util.ViewHolder
import com.teldetro.mobile.model.StaffSubstitution
import com.teldetro.mobile.util.EBStringUtil
import com.teldetro.mobile.widget.LoadMoreListView
import app.api.config.TaskStatus
import app.databinding.ManageAvailabilityBinding
import org.greenrobot.eventbus.EventBus
import app.substitution.SubstitutionListViewModel
import java.net.HttpURLConnection

class ManageAvailabilityActivity : EBActionBarActivity(), EBResultReceiver.Listener, AdapterView.OnItemClickListener, LoadMoreListView.LoadMoreListener {
    private lateinit var viewModel: SubstitutionListViewModel
    private var adapter: ItemListAdapter<StaffSubstitution>? = null
    private lateinit var binding: ManageAvailabilityBinding
    /**
     * Set once an edit screen reports a change, and read to decide whether closing this screen
     * sends the refresh broadcast.
     */
    private var hasChanges = false
    private val editRequestCode = 1000
    private lateinit var resultReceiver: EBResultReceiver
    /**
     * True when the last page came back full, so more rows may exist; it is read only when
     * deciding whether to show the empty-state text after an edit.
     */
    private var hasMorePages = false

     override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(SubstitutionListViewModel::class.java)
        viewModel.setAccount(intent)
         binding = ManageAvailabilityBinding.inflate(layoutInflater, null, false)
         setContentView(binding.root)
         // The Handler takes the looper of the thread running onCreate, which is the main thread,
         // so receiver callbacks that touch views are posted there.
         resultReceiver = EBResultReceiver(Handler())
         resultReceiver.setListener(this)
        setUpViews()
    }

    override fun onDestroy() {
        // Detaches this activity from the receiver, since the service may still report back after
        // the screen is gone.
        resultReceiver.setListener(null)
        super.onDestroy()
    }

    /**
     * Stays true only until the first finished response that carries a result, so the blocking
     * progress dialog appears for the initial load and later refreshes and pages load without it.
     */
    private var showProgress = true
    private fun onRefresh() {
        viewModel.pageNo = 1
        loadSubstitutions()
    }

    private fun handleResult(resultData: Bundle) {
        dismissDialog()
        viewModel.handleResult(resultData)
        val result = resultData.getSerializable("result") as ResponseStaffSubstitutions?
        if (result != null) {
            if (result.data != null) {
                val listCount = result.data!!.size
                // A page shorter than pageSize is taken as the last one: with a page size of 20, a
                // page of 7 rows sets hasMorePages to false, while 20 rows sets it to true.
                if(listCount < viewModel.pageSize)  {
                    binding.staffSubstitutionsRefresh.isRefreshing = false
                    hasMorePages = false
                } else {
                    binding.staffSubstitutionsRefresh.isRefreshing = false
                    hasMorePages = true
                }

                // Re-reads the whole list from the view model, which has already taken in this
                // page through handleResult above.
                adapter?.setItems(viewModel.substitutions)
            } else if (viewModel.pageNo == 1) {
                binding.staffSubstitutionsRefresh.isRefreshing = false
            }
            showProgress = false
            if (viewModel.hasSubstitutions()) {
                binding.tvNoData.visibility = View.GONE
            } else {
                binding.tvNoData.visibility = View.VISIBLE
            }
        }
        // Stops the swipe spinner on every finished response, including one with no result object.
        binding.staffSubstitutionsRefresh.isRefreshing = false
    }

    private fun loadSubstitutions() {
        val service = Intent(Intent.ACTION_SYNC, null, this, CalendarProcessor::class.java)
        // Page number and size come from the view model, which onRefresh and onLoadMore adjust
        // before calling this.
        viewModel.putPagingExtras(service)
        service.putExtra("command", "staff_substitutions")
        service.putExtra("callback", resultReceiver)
        startService(service)
    }

    private fun setUpViews() {
        setupToolbar(binding.appBar.toolbar) { getString(R.string.manage_availability) }
        adapter = StaffSubstitutionAdapter(this, applicationContext, viewModel.substitutions)
        binding.lvStaffSubstitutions.setAdapter(adapter)
        binding.lvStaffSubstitutions.setOnItemClickListener(this)
        binding.lvStaffSubstitutions.loadMoreListener = this
        binding.staffSubstitutionsRefresh.setOnRefreshListener {
            onRefresh()
        }
        loadSubstitutions()
    }

    private fun sendRefreshBroadcast() {
        val refreshIntent = Intent()
        refreshIntent.action = "com.teldetro.receiver.action.refreshselecteddate"
        baseContext.sendBroadcast(refreshIntent)
    }

    private fun openMakeUnavailable() {
        val intent = Intent(this, MakeUnavailableActivity::class.java)
        viewModel.putListExtras(intent)
        startActivityForResult(intent, editRequestCode)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                closeWithResult()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back still goes through the default handling after the broadcast, so the activity closes
        // as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasChanges) {
                sendRefreshBroadcast()
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
        val accountId = resultData.getString("accountId")
        val errorCode = resultData.getInt("error_code", HttpURLConnection.HTTP_OK)
        // Account errors end handling here whatever the command: an auto-logout event is posted on
        // the EventBus, with an empty account id if none was sent.
        if (ErrorMessages.isAccountError(errorCode)) {
            EventBus.getDefault().post(MessageEvent(MessageEvent.ACTION_AUTO_LOGOUT,
                    AutoLogout(accountId ?: "", errorCode)))
            return
        }
        val command = resultData.getString("command")
        val error = resultData.getString("error")
        if ("staff_substitutions" == command) {
            when (TaskStatus.fromIndex(resultCode)) {
                TaskStatus.RUNNING -> {
                    if (showProgress) {
                        showProgressDialog(R.string.loading)
                    }
                }
                TaskStatus.FINISHED -> {
                    handleResult(resultData)
                }
                TaskStatus.ERROR -> {
                    dismissDialog()
                    binding.staffSubstitutionsRefresh.isRefreshing = false
                    // Only a failure that carries a non-OK HTTP code sets MainActivity.sAlive; the
                    // toast shows the error text either way.
                    if (errorCode != HttpURLConnection.HTTP_OK) {
                        MainActivity.sAlive = true
                    }
                    Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
                }
                else -> {
                }
            }
        }
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        val substitution = parent.adapter.getItem(position) as StaffSubstitution
        // The selection is made before the edit screen opens, and that screen's result is later
        // applied through removeSelected or updateSubstitution in onActivityResult.
        viewModel.selectSubstitution(substitution)
        openMakeUnavailable()
    }

    private fun closeWithResult() {
        finish()
        if (hasChanges) {
            sendRefreshBroadcast()
        }
    }

    override fun onLoadMore() {
        // The page number moves forward before the request, so the service is asked for the next
        // page.
        viewModel.pageNo++
        AppCenterLogger.logEvent("Manage Availability - Load More, page " + viewModel.pageNo)
        loadSubstitutions()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == editRequestCode) {
            when(resultCode) {
                // Result 444 calls removeSelected, and 300 passes the returned
                // "staff_substitution" and the optional "contact" to updateSubstitution. Any other
                // code leaves the list unchanged, but the adapter below is still refilled.
                444  -> {
                    hasChanges = true
                    viewModel.removeSelected()
                }
                300 -> {
                    hasChanges = true
                    val substitution = data?.getSerializableExtra("staff_substitution") as StaffSubstitution
                    val replacedBy = data.getSerializableExtra("contact") as StaffIncluded?
                    viewModel.updateSubstitution(substitution, replacedBy)
                }
            }

            // Shows the empty-state text only when nothing is left and no further page may exist;
            // this path never hides it.
            if (!viewModel.hasSubstitutions() && !hasMorePages) {
                binding.tvNoData.visibility = View.VISIBLE
            }
            adapter?.setItems(viewModel.substitutions)
        }
    }

    /**
     * Declared as a nested class rather than an inner one, so it holds the activity explicitly in
     * order to read the view model's formatting and contact map.
     */
    class StaffSubstitutionAdapter(
            private val activity: ManageAvailabilityActivity,
            context: Context?,
            list: List<StaffSubstitution>?) : ItemListAdapter<StaffSubstitution>(context!!, list, R.layout.item_staff_substitution) {

        override fun bindView(holder: ViewHolder, substitution: StaffSubstitution) {
            // Each branch below sets its view explicitly, so nothing left over from an item
            // previously bound to the same holder stays visible.
            val event = substitution.recurrence.event
            val timeZone = substitution.timeZoneString
            if (event != null) {
                // formatEventRange returns a pair whose first and second parts fill the start and
                // end slots of the range string.
                val formatEventRange = activity.viewModel.formatEventRange(timeZone!!, event)
                holder.setText(R.id.tv_start_end_date, activity.getString(R.string.start_end_time_range, formatEventRange.first, formatEventRange.second))
            } else {
                holder.setText(R.id.tv_start_end_date, "")
            }
            // set recurrent text.
            val rrule = substitution.recurrence.rrule
            if (!EBStringUtil.isEmpty(rrule)) {
                holder.setVisible(R.id.tv_repeat, true)
                holder.setText(R.id.tv_repeat, activity.getString(R.string.staff_repeat, RecurrenceUtils.getRecurrenceDescription(activity, rrule!!)))
            } else {
                holder.setVisible(R.id.tv_repeat, false)
            }
            // set replacement text.
            val staffAssignment = substitution.staffAssignment
            if (staffAssignment != null && !staffAssignment.contactIds.isNullOrEmpty()) {
                val includes = activity.viewModel.contactsById
                // Only the first contact id is shown; it is read as a Number and widened to Long
                // to match the keys of contactsById.
                val contactId: Long = (staffAssignment.contactIds!![0] as Number).toLong()
                val staffIncluded = includes[contactId]
                // A contact id with no matching entry hides the replacement line rather than
                // showing an empty name.
                if (staffIncluded != null) {
                    holder.setVisible(R.id.tv_replacement, true)
                    holder.setText(R.id.tv_replacement, activity.getString(R.string.staff_replacementby, staffIncluded.firstName + " " + staffIncluded.lastName))
                } else {
                    holder.setVisible(R.id.tv_replacement, false)
                }
            } else {
                holder.setVisible(R.id.tv_replacement, false)
            }

            if(!TextUtils.isEmpty(substitution.calendarName)) {
                holder.setText(R.id.tv_calendar, activity.getString(R.string.event_calendar_name, substitution.calendarName))
            } else {
                // With no calendar name, the row shows the localized "all" text as the calendar.
                holder.setText(R.id.tv_calendar, activity.getString(R.string.event_calendar_name, activity.resources.getString(R.string.all)))
            }
        }
    }
}
