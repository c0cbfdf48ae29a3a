/*
 * Lets the user pick a date and a time and returns them joined as one "datetime" extra. onCreate
 * splits an incoming "datetime" extra at its "T" into the date and time fields. The two pickers
 * then overwrite those fields, and the done menu item calls returnResult to join them; a result is
 * sent only when both parts are set.
 */
package com.teldetro.mobile.iv.recipient.ui.calendar

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.DatePicker
import android.widget.TimePicker
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.ui.base.EBActionBarActivity
import com.teldetro.mobile.util.DateUtil
import com.teldetro.mobile.util.EBStringUtil
import app.databinding.ActivityDatetimeBinding
import java.util.Calendar

class DateTimeActivity : EBActionBarActivity(), View.OnClickListener {
    /**
     * Supplies today's date and the current time as picker defaults while no value has been chosen
     * yet.
     */
    private val calendar = Calendar.getInstance()
    private var date: String? = null
    private var time: String? = null
    private lateinit var binding: ActivityDatetimeBinding
    private var title = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding  = ActivityDatetimeBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        title = intent.getStringExtra("title").toString()

        val datetime = intent.getStringExtra("datetime")

        setupToolbar(binding.appBar.toolbar) { title }
        binding.dateContainer.setOnClickListener(this)
        binding.timeContainer.setOnClickListener(this)

        if (!EBStringUtil.isEmpty(datetime)) {
            // Text before the first "T" becomes the date and everything after it the time, so a
            // value ending in "T14:30:00" gives time "14:30:00", which the next lines show as
            // "14:30".
            date = datetime?.substring(0, datetime.indexOf("T"))
            time = datetime?.substring(datetime.indexOf("T") + 1)
            binding.dateText.text = DateUtil.formatShowDate(date)
            binding.timeText.text = time?.substring(0, 5)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_datetime, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.done) {
            returnResult()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.layout_date -> showDatePicker()
            R.id.layout_time -> showTimePicker()
        }
    }

    private fun showDatePicker() {
        val year: Int
        val month: Int
        val day: Int
        if (EBStringUtil.isEmpty(date)) {
            year = calendar.get(Calendar.YEAR)
            month = calendar.get(Calendar.MONTH)
            day = calendar.get(Calendar.DAY_OF_MONTH)
        } else {
            val ymdArrs = DateUtil.getYmdArrs(date)
            year = ymdArrs[0]
            // DatePickerDialog counts months from zero, so the stored month is shifted down by one
            // before it seeds the picker.
            month = ymdArrs[1] - 1
            day = ymdArrs[2]
        }
        DatePickerDialog(this, R.style.datePickerTheme, { view, year, month, day -> handleDateSet(this, view, year, month, day) }, year, month, day).show()
    }

    private fun showTimePicker() {
        val hour: Int
        val minute: Int
        if (EBStringUtil.isEmpty(time)) {
            hour = calendar.get(Calendar.HOUR_OF_DAY)
            minute = calendar.get(Calendar.MINUTE)
        } else {
            // Expects the time as "HH:mm..." with hours at positions 0-1 and minutes at 3-4, the
            // shape that handleTimeSet writes.
            hour = time?.substring(0, 2)?.toInt() ?: 0
            minute = time?.substring(3, 5)?.toInt() ?: 0
        }
        // The final true selects the 24-hour clock, matching the zero-padded 24-hour value stored
        // by handleTimeSet.
        TimePickerDialog(this, R.style.datePickerTheme, { view, hour, minute -> handleTimeSet(this, view, hour, minute) }, hour, minute, true).show()
    }

    protected fun returnResult() {
        // Without both parts the activity closes without calling setResult, so the caller receives
        // the default cancelled result.
        if (EBStringUtil.isEmpty(date) || EBStringUtil.isEmpty(time)) {
            finish()
            return
        }
        val datetime = "$date" + "T" + time
        val result = Intent()
        result.putExtra("datetime", datetime)
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    companion object {
        private fun handleDateSet(activity: DateTimeActivity, view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
            activity.date = DateUtil.mergeDate(year, month, dayOfMonth)
            activity.binding.dateText.text = DateUtil.formatShowDate(activity.date)
        }

        private fun handleTimeSet(activity: DateTimeActivity, timePicker: TimePicker?, hourOfDay: Int, minute: Int) {
            // Pads both fields to two digits, so 9 and 5 become "09:05"; the stored value gains
            // ":00" seconds, while the label shows only hours and minutes.
            val hourText = String.format("%02d:%02d", hourOfDay, minute)
            activity.time = "$hourText:00"
            activity.binding.timeText.text = hourText
        }
    }
}
