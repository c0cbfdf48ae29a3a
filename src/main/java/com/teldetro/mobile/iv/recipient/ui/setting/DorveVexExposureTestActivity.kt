/*
 * A diagnostic screen that shows DorveVexManager's log stream, lets the user pick an organization
 * and a UTC date and time, runs DorveVexManager's exposure job for that pair, and uploads the
 * collected log entries. onCreate subscribes to the logs, wires the controls and then chooses an
 * organization; choosing one seeds selectedDateTime, which the pickers, text fields and job button
 * all read. A successful upload clears DorveVexManager's database and writes a "Log submitted"
 * entry back into the stream. Every Rx subscription is collected in disposables and released in
 * onDestroy.
 */
package com.teldetro.mobile.iv.recipient.ui.setting

import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.account.AccountRepository
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.MotionEvent
import android.widget.ArrayAdapter
import android.widget.DatePicker
import android.widget.TimePicker
import androidx.lifecycle.ViewModelProviders
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.safety.DorveVexManager
import com.teldetro.mobile.iv.recipient.ui.base.EBActionBarActivity
import app.databinding.DorveVexExposureTestBinding
import app.chat.contacts.TextItemListViewModel
import app.logging.LogManager
import app.network.AppConfig
import app.network.ServerEnvironments
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import java.util.Date

class DorveVexExposureTestActivity : EBActionBarActivity(), DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    private lateinit var binding: DorveVexExposureTestBinding
    private lateinit var viewModel: TextItemListViewModel
    private lateinit var adapter: ArrayAdapter<CharSequence>
    private var selectedDateTime: DateTime? = null
    private var selectedOrgId: String? = null
    private val disposables = CompositeDisposable()
    /**
     * Each entry pairs the log's timestamp as a Date with its formatted line; this list is what
     * uploadLogs sends.
     */
    private val logEntries = arrayListOf<Pair<Date, String>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProviders.of(this).get(TextItemListViewModel::class.java)
        binding = DorveVexExposureTestBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        binding.appBar.toolbar.let {
            setupToolbar(it, { getString(R.string.contact_tracing_infected_keys_title) })
        }

        val adapter = ArrayAdapter<CharSequence>(
                this,
                R.layout.item_contact_tracing_key,
                R.id.key_text
        )
        this.adapter = adapter
        binding.recipientList.adapter = adapter

        // Every emission replaces the whole list, so the adapter and logEntries are cleared first
        // rather than appended to.
        val logsSubscription = DorveVexManager.observeLogs()
                .subscribe {
                    adapter.clear()
                    logEntries.clear()
                    // In production only the "Log submitted" entries are listed
                    val filteredLogs = if (AppConfig.environment == ServerEnvironments.Environment2.PROD) {
                        it.filter { it.message.startsWith("Log submitted") }
                    } else {
                        it
                    }
                    logEntries.addAll(it.map { DateTime(it.timestamp).toDate() to "[${DateTime(it.timestamp).toString(DateTimeFormat.shortDateTime())}] ${it.message}" })
                    adapter.addAll(filteredLogs.map { "[${DateTime(it.timestamp).toString(DateTimeFormat.shortDateTime())}] ${it.message}" })
                }
        logsSubscription.addTo(this.disposables)

        binding.firstEditText.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                showDatePicker()
            }
            // Returning true consumes every touch, so the field's own touch handling never runs
            // and the picker is the only way to change the text.
            true
        }

        binding.secondEditText.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                showTimePicker()
            }
            true
        }

        binding.secondButton.setOnClickListener {
            // The job starts only when both an organization and a date-time are set; otherwise the
            // click returns without doing anything.
            DorveVexManager.runExposureJob(selectedOrgId ?: return@setOnClickListener, selectedDateTime ?: return@setOnClickListener)
        }

        binding.firstButton.setOnClickListener {
            uploadLogs()
        }

        // Accounts are reduced to one (id, name) pair per organization id, so two accounts in the
        // same organization count once.
        val organizations = AccountRepository.getInstance().getAllAccounts()!!.distinctBy { it.orgnizationId }.map { it.orgnizationId to it.orgnizationName }
        when {
            // With several organizations the user chooses one, with none the screen closes after
            // the dialog, and with exactly one it is selected without asking.
            organizations.size > 1 -> {
                showOrganizationPicker(organizations)
            }
            organizations.isEmpty() -> {
                AlertDialog.Builder(this)
                        .setTitle("Error")
                        .setMessage("No active orgs found")
                        .setPositiveButton("Ok") { _, _ -> finish() }
                        .create().show()
            }
            else -> {
                selectOrganization(organizations.first().first!!)
            }
        }
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // Android's DatePicker months run from 0 to 11 and Joda's from 1 to 12, hence the +1;
        // picking March gives 2 here and withDate(…, 3, …). The stored time of day is kept.
        setSelectedDateTime((selectedDateTime ?: DateTime.now().withZone(DateTimeZone.UTC)).withDate(year, month + 1, dayOfMonth))
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        // Only the hour and minute change, seconds and milliseconds are zeroed, and the stored
        // date is kept.
        setSelectedDateTime((selectedDateTime ?: DateTime.now().withZone(DateTimeZone.UTC)).withTime(hourOfDay, minute, 0, 0))
    }

    private fun selectOrganization(orgId: String) {
        this.selectedOrgId = orgId
        // Each organization choice resets the time to the next midnight in UTC, for example 14:30
        // UTC on the 5th becomes 00:00 UTC on the 6th.
        setSelectedDateTime(DateTime.now().withZone(DateTimeZone.UTC).plusDays(1).withTime(0, 0, 0, 0))
    }

    /**
     * All writes to selectedDateTime go through here so the two text fields always show the
     * current value.
     */
    private fun setSelectedDateTime(selectedDateTime: DateTime) {
        this.selectedDateTime = selectedDateTime
        updateDateTimeViews()
    }

    private fun showDatePicker() {
        // selectedDateTime is set whenever an organization is chosen. A touch before that would
        // do nothing.
        selectedDateTime?.apply {
            DatePickerDialog(
                    this@DorveVexExposureTestActivity,
                    this@DorveVexExposureTestActivity,
                    year,
                    monthOfYear - 1,
                    dayOfMonth
            ).show()
        }
    }

    /**
     * The list index maps straight back to the organization pair at the same position, so the
     * names and ids must stay in the same order.
     */
    private fun showOrganizationPicker(organizations: List<Pair<String?, String?>>) {
        AlertDialog
                .Builder(this)
                .setTitle("Select organization")
                .setItems(organizations.map { it.second!! }.toTypedArray()) { _, index ->
                    selectOrganization(organizations[index].first!!)
                }.create().show()
    }

    private fun showTimePicker() {
        selectedDateTime?.apply {
            TimePickerDialog(
                    this@DorveVexExposureTestActivity,
                    this@DorveVexExposureTestActivity,
                    hourOfDay,
                    minuteOfHour,
                    true
            ).show()
        }
    }

    private fun uploadLogs() {
        val logManager = AppConfig.getService(LogManager.moduleTag) as? LogManager

        // The dialog stays on screen until the upload callback dismisses it.
        val progress = AlertDialog.Builder(this)
                .setMessage("Uploading")
                .create()
        progress.show()

        // The callback receives the log id on success or null on failure.
        logManager?.uploadLogs(logEntries) {
            progress.dismiss()
            if (it != null) {
                // On success the DorveVex database is cleared and a "Log submitted" line is
                // written, which is the kind of entry the production filter keeps.
                submitLogAsync(it)
                val dialog = AlertDialog.Builder(this)
                        .setMessage("LogID : $it")
                        .setPositiveButton("Ok", null)
                        .create()
                dialog.show()
            } else {
                val dialog = AlertDialog.Builder(this)
                        .setMessage("Unable to send logs")
                        .setPositiveButton("Ok", null)
                        .create()
                dialog.show()
            }
        }
    }

    private fun updateDateTimeViews() {
        selectedDateTime?.let {
            // The values are printed in selectedDateTime's own zone, which is UTC for every value
            // this class creates.
            binding.firstEditText.setText(DateTimeFormat.forPattern("MM/dd/yyyy").print(it))
            binding.secondEditText.setText(DateTimeFormat.forPattern("HH:mm").print(it))
        }
    }

    private fun submitLogAsync(logID: String): Disposable {
        // The clear and the log write run together on the io scheduler, the clear first.
        val disposable = Observable.fromCallable {
            DorveVexManager.clearDatabase()
            DorveVexManager.log("Log submitted: $logID")
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe()
        // Registered in disposables so that onDestroy cancels the work if it is still running.
        return disposable.addTo(disposables)
    }
}
