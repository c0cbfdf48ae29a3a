/*
 * Lets the user pick an auto check-in interval from a fixed list of seven choices. onCreate reads
 * the stored interval from AppPreferences, and the adapter puts a check mark on the row that
 * matches it. A tap stores the new interval, posts a refresh event on the default EventBus and
 * redraws the list so the mark moves. The stored interval must be loaded before the adapter is
 * attached, because drawing each row reads it.
 */
package com.teldetro.mobile.iv.recipient.ui.setting

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import app.databinding.FrequencyBinding
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.domain.Frequency
import com.teldetro.mobile.iv.recipient.domain.SafetySettingEvent
import com.teldetro.mobile.iv.recipient.ui.base.EBActionBarActivity
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.iv.recipient.util.ItemListAdapter
import com.teldetro.mobile.iv.recipient.util.ViewHolder
import org.greenrobot.eventbus.EventBus

class FrequencyActivity : EBActionBarActivity(), AdapterView.OnItemClickListener {

    private val frequencies = arrayListOf(
        Frequency(15, "minute"),
        Frequency(30, "minute"),
        Frequency(1, "hour"),
        Frequency(4, "hour"),
        Frequency(8, "hour"),
        Frequency(12, "hour"),
        Frequency(24, "hour")
    )

    private val settingsRepository = AppPreferences.getInstance()
    private lateinit var binding: FrequencyBinding
    private var frequencyAdapter: ItemListAdapter<Frequency>? = null
    private lateinit var selectedFrequency: Frequency

    inner class FrequencyAdapter(context: Context?, values: ArrayList<Frequency>):
            ItemListAdapter<Frequency>(context!!, values, R.layout.item_frequency) {

        override fun bindView(holder: ViewHolder, frequency: Frequency) {
            val value = frequency.value
            var unit = frequency.unit
            // An "s" is added only when the value is above 1, so Frequency(15, "minute") shows "15
            // minutes" and Frequency(1, "hour") shows "1 hour".
            val frequencyLabel = if (value > 1) "$value ${unit}s" else "$value $unit"
            holder.setText(R.id.tv_frequency, frequencyLabel)

            holder.setVisible(R.id.iv_selected_frequency, isSelected(frequency))
        }
    }

    /**
     * Returns whether the given frequency is the currently selected one.
     */
    fun isSelected(frequency: Frequency): Boolean {
        // Rows are matched on value and unit rather than by reference, so a Frequency read back
        // from preferences still marks its row.
        return frequency.value == selectedFrequency.value
                && frequency.unit == selectedFrequency.unit
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FrequencyBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        val toolbar = binding.appBar.toolbar
        setupToolbar (toolbar) {getString(R.string.set_auto_check_in_frequency)}

        // This must come before the adapter is set, since bindView calls isSelected, which reads
        // this lateinit field.
        selectedFrequency = settingsRepository.getAutoCheckinFrequency()

        frequencyAdapter = FrequencyAdapter(applicationContext, frequencies)
        binding.listView.adapter = frequencyAdapter
        binding.listView.onItemClickListener = this
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        val selectedFrequency = parent.adapter.getItem(position) as Frequency
        // The local name hides the field, so the field is updated through this.
        this.selectedFrequency = selectedFrequency

        settingsRepository.setAutoCheckinFrequency(selectedFrequency)

        EventBus.getDefault().post(SafetySettingEvent(SafetySettingEvent.REFRESH_TV_FREQUENCY))
        frequencyAdapter?.notifyDataSetChanged()
    }

    override fun onResume() {
        isCheckEmergencyCall = false
        super.onResume()
    }
}
