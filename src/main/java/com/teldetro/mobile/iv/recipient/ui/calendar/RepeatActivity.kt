/*
 * Edits a repeat rule (frequency, interval, weekdays, days of the month and a last-day-of-month
 * flag) whose state lives in RepeatViewModel. The view model is filled from the launching intent,
 * and its state is written into a result intent when the home button is pressed. Dialog choices
 * and list clicks change the view model first, then the screen rebuilds its labels and adapters
 * from it. Both adapters read selection back through the activity's viewModel while binding. The
 * ignoreCheckChanges flag keeps code-driven checkbox changes from reaching the view model.
 */
package com.teldetro.mobile.iv.recipient.ui.calendar

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import app.databinding.RepeatBinding
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.ui.base.EBActionBarActivity
import com.teldetro.mobile.iv.recipient.ui.calendar.RepeatViewModel.DayType
import com.teldetro.mobile.iv.recipient.ui.calendar.RepeatViewModel.Frequency
import com.teldetro.mobile.iv.recipient.util.ItemListAdapter
import com.teldetro.mobile.iv.recipient.util.ViewHolder

class RepeatActivity : EBActionBarActivity(), View.OnClickListener, AdapterView.OnItemClickListener {
    private lateinit var viewModel: RepeatViewModel
    private lateinit var binding: RepeatBinding
    /**
     * Set to true only around code-driven isChecked assignments, so the checkbox listener returns
     * early and does not call setLastDayOfMonth or rebuild the grid.
     */
    private var ignoreCheckChanges: Boolean = false

    /**
     * Read again on every access, so a dialog opened after updateIntervalLabels shows the new
     * labels.
     */
    private val intervalLabels: Array<CharSequence>
        get() = viewModel.getIntervalLabels() as Array<CharSequence>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(RepeatViewModel::class.java)
        // Must run before setupViews, which branches on hasRrule and reads frequency and interval
        // from the state loaded here.
        viewModel.readFromIntent(intent)
        binding = RepeatBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        setupViews()
    }

    private fun setupViews() {
        setupToolbar(binding.appBar.toolbar) { getString(R.string.repeat) }

        binding.dayCheckBox.setOnCheckedChangeListener { _, isChecked ->
            // Ignore programmatic changes, only process user interactions
            if (ignoreCheckChanges) return@setOnCheckedChangeListener
            viewModel.setLastDayOfMonth(isChecked)
            setupMonthGrid()
        }

        binding.rightPanel.setOnClickListener(this)
        binding.middlePanel.setOnClickListener(this)
        binding.bottomPanel.setOnClickListener(this)
        binding.repeatList.onItemClickListener = this
        binding.daysGrid.onItemClickListener = this

        // With a stored rule, the summary and checkbox come from the parsed rule. Without one, the
        // view model is reset and the summary reads "never".
        if (viewModel.hasRrule()) {
            syncRepeatCheckbox()
            updateFrequencyLabel()
        } else {
            viewModel.reset()
            binding.summaryText.setText(R.string.never)
            updateFrequencyLabel()
        }
    }

    private fun showLastDayConfirm(selectedValue: Int) {
        val message = resources.getString(R.string.select_last_day_confirm, selectedValue)
        AlertDialog.Builder(this)
            .setTitle(R.string.select_last_day_confirm_title)
            .setMessage(message)
            .setCancelable(false)
            .setNegativeButton(
                android.R.string.ok
            ) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    private fun syncRepeatCheckbox() {
        val rule = viewModel.parseRrule()

        binding.summaryText.setText(rule.label)

        // The checkbox is only ever set to checked here and is left as it is when the rule has no
        // last-day flag.
        if (rule.lastDayOfMonth) {
            ignoreCheckChanges = true
            binding.dayCheckBox.isChecked = true
            ignoreCheckChanges = false
        }
    }

    private fun updateFrequencyLabel() {
        val frequency = viewModel.frequency

        // For NEVER the interval is not read at all: the interval row stops taking clicks, and
        // both the weekday and the month-day areas are hidden.
        if (frequency == Frequency.NEVER) {
            binding.middlePanel.isClickable = false
            binding.badgeImage.visibility = View.INVISIBLE
            binding.titleText.setText(R.string.none)
            binding.bottomPanel.visibility = View.GONE
            binding.leftPanel.visibility = View.GONE
            return
        }

        binding.middlePanel.isClickable = true
        binding.badgeImage.visibility = View.VISIBLE

        // The shown count is this value plus 2, used both to pick the plural form and as the
        // format argument. For example, an interval of 1 gives "3 weeks" under WEEKLY.
        val interval = viewModel.getInterval()
        if (frequency == Frequency.DAILY) {
            binding.bottomPanel.visibility = View.GONE
            binding.leftPanel.visibility = View.GONE
            binding.titleText.text = resources.getQuantityString(
                R.plurals.n_day,
                interval + 2, interval + 2
            )
        } else if (frequency === Frequency.WEEKLY) {
            // The weekday list is rebuilt before its panel is shown, so the checkmarks match the
            // current selection.
            setupWeekList()

            binding.bottomPanel.visibility = View.VISIBLE
            binding.leftPanel.visibility = View.GONE
            binding.titleText.text = resources.getQuantityString(
                R.plurals.n_week,
                interval + 2, interval + 2
            )
        } else if (frequency === Frequency.MONTHLY) {
            // The month grid is rebuilt so the highlighted days match the view model.
            setupMonthGrid()

            binding.bottomPanel.visibility = View.GONE
            binding.leftPanel.visibility = View.VISIBLE
            binding.titleText.text = resources.getQuantityString(
                R.plurals.n_month,
                interval + 2, interval + 2
            )
        }
    }

    private fun setupMonthGrid() {
        // A new adapter is built each time rather than notifying the old one. The activity is
        // passed so bindView can ask its viewModel which days are selected.
        binding.daysGrid.adapter = DayOfMonthAdapter(this, applicationContext, viewModel.month)
    }

    private fun setupWeekList() {
        binding.repeatList.adapter = WeekAdapter(this, applicationContext, viewModel.getWeekdays())
    }

    private fun saveAndFinish() {
        val intent = Intent()
        // The checkbox state is passed separately from the view model, so the result reflects
        // whatever the checkbox shows when saving.
        viewModel.writeToIntent(intent, binding.dayCheckBox.isChecked)

        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun showRepeatOptionsDialog() {
        AlertDialog.Builder(this)
            .setItems(intervalLabels) { dialog, which ->
                dialog.dismiss()
                // which is the position tapped in intervalLabels and is handed to the view model
                // as it stands.
                viewModel.setInterval(which)
                updateFrequencyLabel()
            }
            .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.cancel() }
            .show()
    }

    private fun showFrequencyDialog() {
        val items = resources.getStringArray(R.array.never_daily_weekly_monthly)
        AlertDialog.Builder(this)
            .setItems(items) { dialog, which ->
                dialog.dismiss()
                // which indexes the never/daily/weekly/monthly array, and the same index gives the
                // summary text. Interval labels are refreshed before the frequency row is redrawn.
                viewModel.setRepeatOption(which)
                binding.summaryText.text = items[which]
                viewModel.updateIntervalLabels()
                updateFrequencyLabel()
            }
            .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.cancel() }
            .show()
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Clicks on views with other ids are ignored.
            R.id.layout_frequency -> showFrequencyDialog()
            R.id.layout_every -> showRepeatOptionsDialog()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Leaving through the home button always sets RESULT_OK with the edited rule.
        if (item.itemId == android.R.id.home) {
            saveAndFinish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // Stays Unknown if the click came from a list other than the two below, and selectDay
        // still receives it.
        var type = DayType.Unknown

        if (parent.id == R.id.lv_days_of_week) {
            type = DayType.DaysOfWeek
        } else if (parent.id == R.id.gv_days_of_month) {
            type = DayType.DaysOfMonth
        }

        viewModel.selectDay(position, type)

        // The touched list is rebuilt after the selection changes, so its items redraw with the
        // new state.
        if (parent.id == R.id.lv_days_of_week) {
            setupWeekList()
        } else if (parent.id == R.id.gv_days_of_month) {
            setupMonthGrid()

            // Ignore programmatic changes, only process user interactions
            ignoreCheckChanges = true
            // Only the first selected day is checked. A day above 28 may not exist in every month,
            // so the user is warned and the checkbox is set to match; the flag keeps the listener
            // from calling setLastDayOfMonth and rebuilding the grid a second time.
            if (viewModel.getMonthDaySelection()[0]!! > 28) {
                showLastDayConfirm(viewModel.getMonthDaySelection()[0]!!)
                binding.dayCheckBox.isChecked = true
            } else {
                binding.dayCheckBox.isChecked = false
            }
            // Cleared again so later taps on the checkbox reach the view model.
            ignoreCheckChanges = false
        }
    }

    /**
     * Shows each weekday name with a checkmark when the view model reports it as selected.
     * context!! throws if null; the activity always passes applicationContext.
     */
    private class WeekAdapter(
        private val activity: RepeatActivity,
        context: Context?,
        weekdays: List<String>
    ) :
        ItemListAdapter<String>(context!!, weekdays, R.layout.item_week) {

        override fun bindView(holder: ViewHolder, item: String) {
            holder.setText(R.id.tv_week, item)
            val viewModel = activity.viewModel
            if (viewModel.isWeekdaySelected(item)) {
                holder.setVisible(R.id.iv_selected, true)
            } else {
                holder.setVisible(R.id.iv_selected, false)
            }
        }
    }

    /**
     * Shows the month days as a grid. Each cell's colours depend on whether the view model reports
     * that day as selected.
     */
    private class DayOfMonthAdapter(
        private val activity: RepeatActivity,
        context: Context?,
        monthDays: List<Int>
    ) :
        ItemListAdapter<Int>(context!!, monthDays, R.layout.item_day_of_month) {

        /**
         * Selected and unselected cells use the same two colours with text and background swapped.
         * A selected day gets subtext_name_selected text on a subtext_name background, and an
         * unselected day gets the reverse.
         */
        override fun bindView(holder: ViewHolder, item: Int) {
            holder.setText(R.id.tv_day_of_month, "" + item)
            val selectedColor = ContextCompat.getColor(activity, R.color.subtext_name_selected)
            val notSelectedColor = ContextCompat.getColor(activity, R.color.subtext_name)
            val viewModel = activity.viewModel
            if (viewModel.isMonthDaySelected(item)) {
                holder.setTextColor(R.id.tv_day_of_month, selectedColor)
                val tv: View = holder.findViewById<View>(R.id.tv_day_of_month)!!
                tv.setBackgroundColor(notSelectedColor)
            } else {
                holder.setTextColor(R.id.tv_day_of_month, notSelectedColor)
                val tv: View = holder.findViewById<View>(R.id.tv_day_of_month)!!
                tv.setBackgroundColor(selectedColor)
            }
        }
    }
}
