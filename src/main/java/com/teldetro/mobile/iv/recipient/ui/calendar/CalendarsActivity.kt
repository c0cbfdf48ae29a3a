/*
 * Shows the account's calendars for picking one. The list is fetched by starting CalendarProcessor
 * with this activity's result receiver, and onReceiveResult fills the adapter with the active
 * calendars, each tagged with the first letter of its name's spelling. Typing in the search field
 * narrows the adapter's list by name or spelling, and touching a side bar letter scrolls to that
 * letter's section. A tap only marks the selection; going home returns it as RESULT_OK when its id
 * differs from the calendar passed in.
 */
package com.teldetro.mobile.iv.recipient.ui.calendar

import adapters.CalendarAdapter
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import app.api.config.TaskStatus
import app.databinding.CalendarsActivityBinding
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.service.CalendarProcessor
import com.teldetro.mobile.iv.recipient.data.service.EBResultReceiver
import com.teldetro.mobile.iv.recipient.domain.AutoLogout
import com.teldetro.mobile.iv.recipient.domain.CalendarEntity
import com.teldetro.mobile.iv.recipient.domain.MessageEvent
import com.teldetro.mobile.iv.recipient.ui.MainActivity
import com.teldetro.mobile.iv.recipient.ui.base.EBActionBarActivity
import com.teldetro.mobile.iv.recipient.util.ErrorMessages
import com.teldetro.mobile.iv.recipient.util.PinyinHelper
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.widget.SideBar
import org.greenrobot.eventbus.EventBus
import java.net.HttpURLConnection

class CalendarsActivity : EBActionBarActivity(), EBResultReceiver.Listener, AdapterView.OnItemClickListener {

    private lateinit var binding: CalendarsActivityBinding

    private var account: Account? = null

    private var adapter: CalendarAdapter? = null

    private var resultReceiver: EBResultReceiver? = null

    /**
     * Replaced by the service result and then by sortCalendars; filterCalendars always filters
     * this full list, never the adapter's current one.
     */
    private var calendars: List<CalendarEntity> = ArrayList()

    private var initialCalendar: CalendarEntity? = null

    private var selectedCalendar: CalendarEntity? = null

    private val searchWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {

        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            filterCalendars(s.toString())
        }
    }

    private val pinyinHelper = PinyinHelper.getInstance()

    /**
     * Keeps only active calendars and tags each with the upper-cased first letter of its spelling,
     * or "#" when that letter is not A–Z; e.g. a spelling starting with "m" gives "M", one
     * starting with a digit gives "#".
     */
    private fun sortCalendars(list: List<CalendarEntity>): List<CalendarEntity> {
        val sortList = ArrayList<CalendarEntity>()
        for (calendar in list.filter { it.active }) {
            val pinyin = pinyinHelper.getSpelling(calendar.name.orEmpty())
            val firstLetter = pinyin?.substring(0, 1)?.toUpperCase() ?: ""
            if (Regex("[A-Z]").matches(firstLetter)) {
                calendar.sortLetters = firstLetter
            } else {
                calendar.sortLetters = "#"
            }
            sortList.add(calendar)
        }
        // The field is set before sorting, but sortList is sorted in place, so the field ends up
        // sorted too, in CalendarEntity's own ordering.
        calendars = sortList
        sortList.sort()
        return calendars
    }

    private fun filterCalendars(filter: String) {
        // An empty filter shows the whole list again.
        val list = if (TextUtils.isEmpty(filter)) {
            calendars
        } else {
            val filteredList = ArrayList<CalendarEntity>()
            val lowerCaseFilter = filter.toLowerCase()
            for (calendar in calendars) {
                val text = calendar.name
                if (!text.isNullOrEmpty()) {
                    // Matches case-insensitively on the name first, then on its spelling; e.g. the
                    // filter "Ab" becomes "ab" and matches a name containing "LAB". Calendars with
                    // a null or empty name never match.
                    if (text.toLowerCase().contains(lowerCaseFilter)) {
                        filteredList.add(calendar)
                    } else {
                        val pinyin = pinyinHelper.getSpelling(text)
                        if (pinyin.toLowerCase().contains(lowerCaseFilter)) {
                            filteredList.add(calendar)
                        }
                    }
                }
            }
            filteredList
        }
        adapter?.setCalendars(list)
        // No match shows the no-results text.
        showEmptyState(list.isEmpty(), R.string.no_results)
    }

    private fun syncCalendars() {
        // The service reports back through resultReceiver, and onReceiveResult handles its results
        // under the command "calendars".
        val intent = Intent(Intent.ACTION_SYNC, null, this, CalendarProcessor::class.java)
        intent.putExtra("command", "calendars")
        intent.putExtra("callback", resultReceiver)
        intent.putExtra("account", account)
        startService(intent)
    }

    private fun setupViews() {
        val toolbar = binding.appBar.toolbar
        setupToolbar(toolbar) { getString(R.string.calendar) }
        account = intent.getParcelableExtra("account")
        // Both start from the same extra, so finishWithSelection can tell whether the user picked
        // a different calendar.
        initialCalendar = intent.getParcelableExtra("calendar")
        selectedCalendar = intent.getParcelableExtra("calendar")
        binding.searchInput.addTextChangedListener(searchWatcher)
        binding.calendarList.onItemClickListener = this
        // The adapter starts on the still-empty list; it is filled when the sync finishes.
        adapter = CalendarAdapter(this, calendars).apply {
            setSelectedCalendar(this@CalendarsActivity.initialCalendar)
        }
        binding.calendarList.adapter = adapter
        binding.sideBar.setTextView(binding.emptyText)
        binding.sideBar.setOnTouchingLetterChangedListener(object : SideBar.OnTouchingLetterChangedListener {
            override fun onLetterChanged(s: String) {
                // The letter's character code is passed as the section; -1 means no section was
                // found for it, and the list is left where it is.
                val position = adapter?.getPositionForSection(s[0].code) ?: -1
                if (position != -1) {
                    binding.calendarList.setSelection(position)
                }
            }
        })
        syncCalendars()
    }

    private fun showEmptyState(show: Boolean, resId: Int) {
        binding.titleText.visibility = if (show) View.VISIBLE else View.GONE
        // The text is set even when the view is hidden.
        binding.titleText.setText(resId)
    }

    private fun finishWithSelection() {
        selectedCalendar?.let {
            // Same id as the calendar passed in: finish without setting a result, as when nothing
            // is selected.
            if (initialCalendar != null && initialCalendar!!.id == it.id) {
                finish()
                return
            }
            val resultIntent = Intent().putExtra("calendar", it)
            setResult(RESULT_OK, resultIntent)
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CalendarsActivityBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        // Handler() binds to the looper of the thread running onCreate, the main thread, so
        // results are delivered on the UI thread.
        resultReceiver = EBResultReceiver(Handler()).apply { setListener(this@CalendarsActivity) }
        setupViews()
    }

    override fun onDestroy() {
        // Detaching the listener keeps results that arrive after destruction from reaching this
        // activity's views.
        resultReceiver?.setListener(null)
        super.onDestroy()
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        // A tap only marks the row; the choice is returned later through the home button.
        val selectedCalendar = adapter?.getItem(position)
        this.selectedCalendar = selectedCalendar
        adapter?.setSelectedCalendar(selectedCalendar)
        adapter?.notifyDataSetChanged()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finishWithSelection()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
        val accountId = resultData.getString("accountId")
        // A missing error_code counts as 200, meaning no error.
        val errorCode = resultData.getInt("error_code", HttpURLConnection.HTTP_OK)
        // Account errors are handled before the command is looked at, and they need accountId in
        // the bundle, or the !! throws.
        if (ErrorMessages.isAccountError(errorCode)) {
            val autoLogout = AutoLogout(accountId!!, errorCode)
            val event = MessageEvent(MessageEvent.ACTION_AUTO_LOGOUT, autoLogout)
            EventBus.getDefault().post(event)
            return
        }
        val command = resultData.getString("command")
        val error: String? = resultData.getString("error")
        if ("calendars" == command) {
            when (TaskStatus.fromIndex(resultCode)) {
                TaskStatus.RUNNING -> showProgressDialog(R.string.loading)
                TaskStatus.FINISHED -> {
                    dismissDialog()
                    calendars = resultData.getParcelableArrayList("result") ?: ArrayList()
                    if (calendars.isEmpty()) {
                        showEmptyState(true, R.string.you_have_no_calendars)
                    } else {
                        // Called for its side effect: it narrows calendars to active entries and
                        // sorts them before the adapter receives that field.
                        sortCalendars(calendars)
                        showEmptyState(false, R.string.you_have_no_calendars)
                    }
                    adapter?.setCalendars(calendars)
                }
                TaskStatus.ERROR -> {
                    dismissDialog()
                    if (errorCode != HttpURLConnection.HTTP_OK) {
                        // Only an error carrying a non-200 code sets MainActivity.sAlive; every
                        // error shows the toast.
                        MainActivity.sAlive = true
                    }
                    Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
                }
                else -> {}
            }
        }
    }

}
