/*
 * A screen that creates or edits a staff unavailability period. Start and end dates, a repeat
 * rule, a calendar and a replacement contact are chosen through child screens and dialogs, and all
 * of this is held in SubstitutionEditViewModel. The save or delete request is sent to the
 * CalendarProcessor service with an EBResultReceiver, and the reply comes back through
 * onReceiveResult. The activity only mirrors view-model state into the bound views. The
 * updatingProgrammatically flag keeps the all-day checkbox listener quiet while the code itself
 * changes the checkbox.
 */
package com.teldetro.mobile.iv.recipient.ui.calendar

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import app.analytics.AppCenterLogger
import app.api.config.TaskStatus
import app.databinding.MakeUnavailableBinding
import app.drawable.ToastUtils
import app.substitution.SubstitutionEditViewModel
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.model.api.exception.CalendarErrorCode
import com.teldetro.mobile.iv.recipient.data.service.CalendarProcessor
import com.teldetro.mobile.iv.recipient.data.service.EBResultReceiver
import com.teldetro.mobile.iv.recipient.domain.AutoLogout
import com.teldetro.mobile.iv.recipient.domain.CalendarEntity
import com.teldetro.mobile.iv.recipient.domain.MessageEvent
import com.teldetro.mobile.iv.recipient.domain.RequestMakeUnavailable
import com.teldetro.mobile.iv.recipient.ui.MainActivity
import com.teldetro.mobile.iv.recipient.ui.base.EBActionBarActivity
import com.teldetro.mobile.iv.recipient.util.ErrorMessages
import com.teldetro.mobile.model.StaffSubstitution
import com.teldetro.mobile.util.DateUtil
import com.teldetro.mobile.util.EBStringUtil
import org.greenrobot.eventbus.EventBus
import java.net.HttpURLConnection

/**
 * Acts as the click listener for every selectable row and as the listener for service replies, so
 * one instance handles both UI and background results.
 */
class MakeUnavailableActivity : EBActionBarActivity(), View.OnClickListener, EBResultReceiver.Listener {

    /**
     * Created in onCreate and sent as the "callback" extra on each service intent, so that replies
     * reach onReceiveResult.
     */
    private lateinit var resultReceiver: EBResultReceiver
    private lateinit var binding: MakeUnavailableBinding
    private lateinit var viewModel: SubstitutionEditViewModel
    /**
     * Set to true only around the programmatic uncheck in bindSubstitution, so that the cbAll
     * listener returns early and does not re-normalize the start date.
     */
    private var updatingProgrammatically = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Obtained through ViewModelProviders, so the edited state outlives configuration changes
        // of this activity.
        viewModel = ViewModelProviders.of(this).get(SubstitutionEditViewModel::class.java)
        binding = MakeUnavailableBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        // A no-argument Handler binds to the current thread's looper, here the main thread, so
        // receiver callbacks can touch views directly.
        resultReceiver = EBResultReceiver(Handler())
        resultReceiver.setListener(this)

        // Must run after viewModel, binding and resultReceiver exist, because setupViews reads and
        // wires all three.
        setupViews()
    }

    private fun setupViews() {
        val toolbar = binding.appBar.toolbar
        setupToolbar(toolbar) { if (viewModel.substitution != null) getString(R.string.manage_availability) else getString(R.string.make_unavailable_title) }

        // The returned value is used only when an existing substitution is being edited, where it
        // is passed to setContact.
        val staffIncluded = viewModel.loadFromIntent(intent)
        // Toggling all-day changes whether the start row is clickable, lets the view model adjust
        // its start date, and then redraws both the start and end labels from the new mode.
        binding.cbAll.setOnCheckedChangeListener { _, isChecked ->
            if (updatingProgrammatically) return@setOnCheckedChangeListener
            setStaffRowEnabled(isChecked)
            viewModel.normalizeStartDate()
            val range = viewModel.formatStartDisplay(isChecked)
            binding.tvStarts.text = range.first
            binding.tvEnds.text = range.second
        }

        // Shows the device's default time zone id, so the user knows which zone the displayed
        // times use.
        val tz = java.util.TimeZone.getDefault()
        binding.tvCurrentTimezone.text = resources.getString(R.string.current_timezone, tz.id)

        // Initial labels come from the checkbox's default state; bindSubstitution may overwrite
        // them later in this method.
        val range = viewModel.formatStartDisplay(binding.cbAll.isChecked)
        binding.tvStarts.text = range.first
        binding.tvEnds.text = range.second

        binding.tvRepeat.setText(R.string.never)
        binding.tvEndRepeat.setText(R.string.none)

        binding.tvCalendar.setText(R.string.none)
        binding.tvReplacement.setText(R.string.none)

        // Brings the start row into line with the checkbox. The calendar row starts disabled until
        // a substitution or a picked calendar enables it.
        setStaffRowEnabled(binding.cbAll.isChecked)
        setCalendarRowEnabled(false)

        // With an existing substitution, the replacement row is shown and the screen is filled
        // from it.
        if (viewModel.substitution != null) {
            binding.layoutReplacement.visibility = View.VISIBLE
            viewModel.setContact(staffIncluded)
            bindSubstitution(viewModel.substitution)
        } else {
            binding.layoutReplacement.visibility = View.GONE
        }

        // With an empty calendar name, the screen stays read-only. The replacement row is hidden
        // even if it was just shown, the checkbox is disabled and no row gets a click listener.
        // The save item is hidden in onPrepareOptionsMenu.
        if (viewModel.isCalendarNameEmpty()) {
            binding.layoutReplacement.visibility = View.GONE
            binding.cbAll.isEnabled = false
        } else {
            binding.layoutReplacement.setOnClickListener(this)
            binding.layoutRepeat.setOnClickListener(this)
            binding.layoutEnds.setOnClickListener(this)
            binding.layoutEndRepeat.setOnClickListener(this)
            binding.tvMakeAvailable.setOnClickListener(this)
            binding.layoutCalendar.setOnClickListener(this)
        }
        // Forces onPrepareOptionsMenu to run again, so the save item's visibility reflects the
        // state loaded above.
        supportInvalidateOptionsMenu()
    }

    /**
     * The view model returns a string resource id and a flag. An id of 0 means valid. Otherwise
     * the flag picks which ToastUtils method shows the message, and false is returned.
     */
    private fun validateInput(): Boolean {
        val result = viewModel.validate()
        val resId = result.first
        val isToast = result.second
        if (resId != 0) {
            if (isToast) {
                ToastUtils.showToastResource(this, resId)
            } else {
                ToastUtils.showResourceToast(this, resId)
            }
        }
        return resId == 0
    }

    /**
     * Sends a sync intent with the view model's delete extras. Progress and the outcome arrive in
     * onReceiveResult, matched by the "command" string in the result bundle.
     */
    private fun startDeleteSync() {
        val intent = Intent(Intent.ACTION_SYNC, null, this, CalendarProcessor::class.java)
        viewModel.putDeleteExtras(intent)
        intent.putExtra("callback", resultReceiver)
        startService(intent)
    }

    /**
     * Same service path as startDeleteSync, but it carries the extras for saving the
     * unavailability.
     */
    private fun startSaveSync() {
        val intent = Intent(Intent.ACTION_SYNC, null, this, CalendarProcessor::class.java)
        viewModel.putMakeUnavailableExtras(intent)
        intent.putExtra("callback", resultReceiver)
        startService(intent)
    }

    /**
     * Date-only dialog used for the repeat end date, and for the start when called with false.
     * Picking a start date writes the same date to both start and end labels, because the whole
     * day is covered.
     */
    private fun showDatePicker(isRepeatEnd: Boolean) {
        val ymd = viewModel.getYearMonthDay(isRepeatEnd)
        val year = ymd.first
        val month = ymd.second
        val day = ymd.third
        DatePickerDialog(this, R.style.datePickerTheme,
            DatePickerDialog.OnDateSetListener { _, y, m, d ->
                viewModel.setDate(isRepeatEnd, y, m, d)
                val text = DateUtil.formatShowDate(DateUtil.mergeDate(y, m, d))
                if (isRepeatEnd) {
                    binding.tvEndRepeat.text = text
                } else {
                    binding.tvStarts.text = text
                    binding.tvEnds.text = text
                }
            }, year, month, day).show()
    }

    /**
     * Request codes 1000, 1001 and 1003 tell onActivityResult which label to refresh. Any other
     * string launches nothing, although putTitleAndDate has already been called.
     */
    private fun openDateTimePicker(which: String) {
        val intent = Intent(this, DateTimeActivity::class.java)
        viewModel.putTitleAndDate(which, intent)
        when (which) {
            "start_date" -> startActivityForResult(intent, 1000)
            "end_date" -> startActivityForResult(intent, 1001)
            "end_repeat_date" -> startActivityForResult(intent, 1003)
        }
    }

    /**
     * When shown, the repeat label comes from the view model and the end-repeat row appears. When
     * hidden, the label returns to "never" and the end-repeat row is removed.
     */
    private fun setRepeatRowVisible(visible: Boolean) {
        if (visible) {
            binding.tvRepeat.text = viewModel.repeatLabel
            binding.layoutEndRepeat.visibility = View.VISIBLE
        } else {
            binding.tvRepeat.setText(R.string.never)
            binding.layoutEndRepeat.visibility = View.GONE
        }
    }

    /**
     * A true argument hides the start arrow and removes the start row's listener. A false argument
     * shows the arrow and makes the row clickable, unless the calendar name is empty.
     */
    private fun setStaffRowEnabled(enabled: Boolean) {
        if (enabled) {
            binding.startsArrow.visibility = View.INVISIBLE
            binding.layoutStarts.setOnClickListener(null)
        } else {
            binding.startsArrow.visibility = View.VISIBLE
            if (!viewModel.isCalendarNameEmpty()) binding.layoutStarts.setOnClickListener(this)
        }
    }

    /**
     * Enabling attaches the click listener only when the calendar name is not empty, but the
     * colour and the arrow change either way. Disabling always detaches the listener.
     */
    private fun setCalendarRowEnabled(enabled: Boolean) {
        if (enabled) {
            if (!viewModel.isCalendarNameEmpty()) binding.layoutCalendar.setOnClickListener(this)
            binding.tvCalendar.setTextColor(ContextCompat.getColor(this, R.color.title_orgname_label))
            binding.ivCalendarArrow.visibility = View.VISIBLE
        } else {
            binding.layoutCalendar.setOnClickListener(null)
            binding.tvCalendar.setTextColor(ContextCompat.getColor(this, R.color.top_title))
            binding.ivCalendarArrow.visibility = View.INVISIBLE
        }
    }

    private fun openCalendarPicker() {
        val intent = Intent(this, CalendarsActivity::class.java)
        viewModel.putCalendarAndAccount(intent)
        startActivityForResult(intent, 1004)
    }

    private fun openRepeatPicker() {
        val intent = Intent(this, RepeatActivity::class.java)
        viewModel.putRepeatExtras(intent)
        startActivityForResult(intent, 1002)
    }

    /**
     * Without a selected calendar in the view model, no contact search is opened.
     */
    private fun openContactSearch() {
        if (viewModel.calendar == null) return
        val intent = Intent(this, SearchContactActivity::class.java)
        viewModel.putPickerExtras(intent)
        startActivityForResult(intent, 1005)
    }

    private fun handleBack() {
        confirmDiscard()
    }

    /**
     * Saves only after validation passes. The analytics event is logged when the request is sent,
     * not when it succeeds.
     */
    private fun topRightAction() {
        if (validateInput()) {
            startSaveSync()
            AppCenterLogger.logEvent("Making unavailable happened")
        }
    }

    /**
     * The prompt cannot be dismissed by tapping outside it. Yes closes the screen without saving,
     * and no keeps the user editing.
     */
    private fun confirmDiscard() {
        AlertDialog.Builder(this)
            .setMessage(R.string.make_unavailable_back_prompt)
            .setCancelable(false)
            .setPositiveButton(android.R.string.yes) { dialog, _ -> dialog.dismiss(); finish() }
            .setNegativeButton(android.R.string.no) { dialog, _ -> dialog.cancel() }
            .show()
    }

    /**
     * Loads the substitution into the view model first, because the replacement name, date range
     * and repeat end date below are all read back from it.
     */
    private fun bindSubstitution(substitution: StaffSubstitution?) {
        val recurrence = substitution?.recurrence
        viewModel.loadSubstitution(substitution)
        binding.tvReplacement.text = viewModel.getFullName() ?: getString(R.string.none)

        // The flag is raised before unchecking and lowered after, so the checkbox listener does
        // not rewrite the labels that formatDisplayRange sets here.
        updatingProgrammatically = true
        binding.cbAll.isChecked = false
        val range = viewModel.formatDisplayRange(false)
        binding.tvStarts.text = range.first
        binding.tvEnds.text = range.second
        updatingProgrammatically = false

        // A non-empty rrule means the substitution repeats. The end-repeat label keeps "none"
        // unless the view model holds a repeat end date.
        if (!EBStringUtil.isEmpty(recurrence?.rrule)) {
            if (!EBStringUtil.isEmpty(viewModel.repeatEndDate)) {
                binding.tvEndRepeat.text = DateUtil.formatShowDate(viewModel.repeatEndDate)
            }
            setRepeatRowVisible(true)
        } else {
            setRepeatRowVisible(false)
        }

        // A calendar id enables the calendar row. In both branches an empty calendar name in the
        // view model shows "all". Otherwise the label is the substitution's calendar name, or
        // "none" when there is no id.
        if (substitution?.calendarId != null) {
            setCalendarRowEnabled(true)
            if (viewModel.isCalendarNameEmpty()) {
                binding.tvCalendar.setText(R.string.all)
            } else {
                binding.tvCalendar.text = substitution.calendarName
            }
        } else {
            setCalendarRowEnabled(false)
            if (viewModel.isCalendarNameEmpty()) {
                binding.tvCalendar.setText(R.string.all)
            } else {
                binding.tvCalendar.setText(R.string.none)
            }
        }
    }

    /**
     * Deletion runs only after the user confirms with OK. Cancel leaves everything unchanged.
     */
    private fun confirmMakeAvailable() {
        AlertDialog.Builder(this).setTitle(R.string.make_available)
            .setMessage(R.string.make_available_confirm_prompt)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss(); startDeleteSync() }
            .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.cancel() }
            .show()
    }

    /**
     * The view model sees every result, whatever the result code, so it can update its own state.
     * The views are refreshed only on RESULT_OK. For example, request 1004 with no "calendar"
     * extra disables the calendar row and shows "none".
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            // Date-time pickers return a "datetime" string that is formatted for display. The
            // request code chooses the label.
            if (requestCode in arrayOf(1000, 1001, 1003)) {
                val dateStr = DateUtil.formatShowDateTime(data?.getStringExtra("datetime"))
                when (requestCode) {
                    1000 -> binding.tvStarts.text = dateStr
                    1001 -> binding.tvEnds.text = dateStr
                    1003 -> binding.tvEndRepeat.text = dateStr
                }
            } else if (requestCode == 1004) {
                val calendar = data?.getParcelableExtra<CalendarEntity>("calendar")
                if (calendar != null) {
                    setCalendarRowEnabled(true)
                    binding.tvCalendar.text = calendar.name
                    // Picking a new calendar resets the replacement label, since a replacement is
                    // chosen within a calendar.
                    binding.tvReplacement.setText(R.string.none)
                } else {
                    setCalendarRowEnabled(false)
                    binding.tvCalendar.setText(R.string.none)
                }
            } else if (requestCode == 1002) {
                // The repeat picker only changes view-model state, so the row is redrawn from
                // isRepeating.
                setRepeatRowVisible(viewModel.isRepeating())
            } else if (requestCode == 1005) {
                binding.tvReplacement.text = viewModel.getFullName() ?: getString(R.string.none)
            }
        }
    }

    /**
     * Dispatches by view id. A tap on the start row opens the date-only dialog when all-day is
     * checked, otherwise the date-time screen.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.layout_repeat -> openRepeatPicker()
            R.id.layout_ends -> openDateTimePicker("end_date")
            R.id.layout_end_repeat -> showDatePicker(true)
            R.id.layout_replacement -> {
                openContactSearch()
                AppCenterLogger.logEvent("Replacement happened")
            }
            R.id.layout_calendar -> openCalendarPicker()
            R.id.layout_starts -> {
                if (binding.cbAll.isChecked) showDatePicker(false) else openDateTimePicker("start_date")
            }
            R.id.tv_make_available -> confirmMakeAvailable()
        }
    }
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_make_unavailable, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The hardware back key opens the discard prompt instead of reaching super, so leaving always
     * goes through confirmDiscard.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmDiscard()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                handleBack()
                true
            }
            R.id.save -> {
                topRightAction()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Save is offered only when the calendar name is not empty, which matches the read-only mode
     * set in setupViews.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val item = menu.findItem(R.id.save)
        item.isVisible = !viewModel.isCalendarNameEmpty()
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Account errors are handled before any command. They post an auto-logout event, with an empty
     * id if none was sent, and stop. A missing error_code counts as HTTP_OK.
     */
    override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
        val status = TaskStatus.fromIndex(resultCode)
        val command = resultData.getString("command")
        val error = resultData.getString("error")
        val accountId = resultData.getString("accountId")
        val errorCode = resultData.getInt("error_code", HttpURLConnection.HTTP_OK)
        if (ErrorMessages.isAccountError(errorCode)) {
            EventBus.getDefault().post(MessageEvent(MessageEvent.ACTION_AUTO_LOGOUT, AutoLogout(accountId ?: "", errorCode)))
            return
        }
        if ("making_unavailable" == command) {
            // The inline "replacement required" label is cleared on every status update and shown
            // again only by that specific error.
            binding.tvReplacementRequired.visibility = View.GONE
            when (status) {
                TaskStatus.RUNNING -> showProgressDialog(R.string.loading)
                TaskStatus.FINISHED -> {
                    dismissDialog()
                    val requestMakeUnavailable = resultData.getSerializable("result") as? RequestMakeUnavailable
                    // Only the first error's code decides the message. For example,
                    // REPLACEMENT_IS_REQUIRED shows the inline label, while an unlisted code shows
                    // a generic toast.
                    if (!requestMakeUnavailable?.errors.isNullOrEmpty()) {
                        when (requestMakeUnavailable!!.errors!![0].code) {
                            CalendarErrorCode.REPLACEMENT_IS_REQUIRED -> binding.tvReplacementRequired.visibility = View.VISIBLE
                            CalendarErrorCode.CONTACT_ID_SELF_REPLACE -> ToastUtils.showToastResource(this, R.string.replacement_not_be_self)
                            CalendarErrorCode.RECURRENCE_SUBSTITUTION_OVERLAP -> ToastUtils.showToastResource(this, R.string.replacement_be_replaced)
                            else -> ToastUtils.showToastResource(this, R.string.service_unavailable)
                        }
                    } else if (requestMakeUnavailable?.data == null) {
                        ToastUtils.showToastResource(this, R.string.service_unavailable)
                    } else {
                        // When editing a substitution that has an id, the caller gets result code
                        // 300 with contact and substitution extras. A new entry instead broadcasts
                        // a refresh of the selected date. Both then close the screen.
                        if (viewModel.substitution?.id != null) {
                            if (requestMakeUnavailable != null) {
                                val resultIntent = Intent()
                                viewModel.putContactAndSubstitution(resultIntent)
                                setResult(300, resultIntent)
                            }
                        } else {
                            baseContext.sendBroadcast(Intent("com.teldetro.receiver.action.refreshselecteddate"))
                        }
                        finish()
                    }
                }
                TaskStatus.ERROR -> {
                    dismissDialog()
                    // Any non-OK error code sets MainActivity.sAlive to true before the service's
                    // error text is toasted.
                    if (errorCode != HttpURLConnection.HTTP_OK) MainActivity.sAlive = true
                    Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
                }
                else -> {}
            }
        }
        // A delete reply with data returns result code 444 to the caller and closes the screen.
        // Without data, the screen stays open with a toast.
        if ("delete_staff_substitution_uri" == command) {
            when (status) {
                TaskStatus.RUNNING -> showProgressDialog(R.string.loading)
                TaskStatus.FINISHED -> {
                    dismissDialog()
                    val requestMakeUnavailable = resultData.getSerializable("result") as? RequestMakeUnavailable
                    if (requestMakeUnavailable?.data == null) {
                        ToastUtils.showToastResource(this, R.string.service_unavailable)
                    } else {
                        if (requestMakeUnavailable != null) {
                            setResult(444)
                            finish()
                        }
                    }
                }
                TaskStatus.ERROR -> {
                    dismissDialog()
                    if (errorCode != HttpURLConnection.HTTP_OK) MainActivity.sAlive = true
                    Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
                }
                else -> {}
            }
        }
    }
    companion object {
        private val tag = MakeUnavailableActivity::class.java.simpleName

    }

    /**
     * Runs on each resume, so the view model's substitution is logged every time the screen
     * returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        viewModel.logSubstitution()
    }
}
