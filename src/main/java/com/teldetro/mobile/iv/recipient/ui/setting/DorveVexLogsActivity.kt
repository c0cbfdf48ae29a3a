/*
 * Shows the DorveVexManager SDK logger's entries as coloured HTML text, the current EID, and a
 * list of seen devices with their distances. onCreate renders every existing entry and registers
 * the activity as a log listener, and onDestroy unregisters it. Each new entry is appended to the
 * text already shown. Both the full and the one-entry render run on the UI thread, refresh the EID
 * line, rebuild the device list from the SDK's page map and scroll to the bottom. Tapping a device
 * opens a full-screen dialog listing that device's stored sessions, newest first.
 */
package com.teldetro.mobile.iv.recipient.ui.setting

import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.safety.DorveVexManager
import com.teldetro.mobile.iv.recipient.ui.base.EBActionBarActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ble.ctscanner.ScanKey
import app.databinding.DorveVexLogsBinding
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashSet
import java.util.Locale
import org.json.JSONException
import app.tracing2.Logger

class DorveVexLogsActivity : EBActionBarActivity(), Logger.LogListener {

    /**
     * Orders devices by key with compareValues, so a null key sorts first and other keys follow
     * case-sensitive string order.
     */
    class DeviceAddressComparator : Comparator<ScanKey> {
        override fun compare(o1: ScanKey, o2: ScanKey): Int {
            val key1: String? = o1.key
            val key2: String? = o2.key
            return compareValues(key1, key2)
        }
    }

    private val tag = DorveVexLogsActivity::class.simpleName
    /**
     * Uses the default locale and is shared by the log lines and the device dialog.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    private lateinit var binding: DorveVexLogsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DorveVexLogsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupListeners()
        setupToolbar(binding.appBar.toolbar) { getString(R.string.contact_tracing_logs_title) }

        val instance = DorveVexManager.getSdkInstance()
        instance.getLogger().addListener(this)
    }

    /**
     * Besides wiring the button, this renders all entries the logger already holds.
     */
    private fun setupListeners() {
        binding.clearButton.setOnClickListener { onRefreshClicked(it) }
        val log = DorveVexManager.getSdkInstance().getLogger().entries
        displayLogs(log)
    }

    /**
     * Builds one HTML line: the bracketed time, then the message inside a font tag whose colour is
     * the priority's hex digits (255 gives "#ff"), then two line breaks that separate entries.
     */
    private fun formatLogEntry(logEntry: Logger.LogEntry): String {
        val builder = StringBuilder()
        builder.append("[")
        builder.append(dateFormat.format(logEntry.time))
        builder.append("]: ")
        builder.append(String.format("<font color=\"#%s\">", Integer.toHexString(logEntry.priority)))
        builder.append(logEntry.message)
        builder.append("</font>")
        builder.append("<br><br>")

        return builder.toString()
    }

    private fun displayLogs(entries: List<Logger.LogEntry>) {
        val builder = StringBuilder()
        for (entry in entries) {
            builder.append(formatLogEntry(entry))
        }
        val output = builder.toString()
        // The views are touched only inside runOnUiThread, so the logger may call back from
        // another thread.
        runOnUiThread {
            // Show the part of the current EID after the first '-'
            val currentEid: String? = DorveVexManager.getSdkInstance().getCache().getString("currentEID")
            if (!TextUtils.isEmpty(currentEid) && currentEid != null && currentEid.indexOf('-') >= 0) {
                // The text after the first '-' is kept, so "a-b-c" shows as "b-c"; a value with no
                // '-' leaves emptyText as it was.
                val eid = currentEid.substring(currentEid.indexOf('-') + 1)
                val eidText = """
                    EID:
                    $eid
                    """.trimIndent()
                binding.emptyText.text = eidText
            }
            updateDeviceList()
            binding.headerText.setText(Html.fromHtml(output), TextView.BufferType.SPANNABLE)
            if (!TextUtils.isEmpty(output)) {
                // The scroll is posted 300 ms later instead of run at once, and skipped when there
                // are no entries.
                val delay = 300
                binding.logsScroll.postDelayed({ scrollLogToBottom() }, delay.toLong())
            }
        }
    }

    private fun displayLogEntry(entry: Logger.LogEntry) {
        val output = formatLogEntry(entry)
        // New text is the current headerText plus this entry's HTML, so earlier lines keep their
        // spans; headerText is read on the UI thread.
        val logText = SpannableStringBuilder()
        runOnUiThread {
            logText.append(binding.headerText.text)
            logText.append(Html.fromHtml(output))
            // Show the part of the current EID after the first '-'
            val currentEid: String = DorveVexManager.getSdkInstance().getCache().getString("currentEID")
            if (!TextUtils.isEmpty(currentEid) && currentEid.indexOf('-') >= 0) {
                val eid = currentEid.substring(currentEid.indexOf('-') + 1)
                val eidText = """
                    EID:
                    $eid
                    """.trimIndent()
                binding.emptyText.text = eidText
            }
            updateDeviceList()
            binding.headerText.setText(logText, TextView.BufferType.SPANNABLE)
            if (!TextUtils.isEmpty(output)) {
                val delay = 300
                binding.logsScroll.postDelayed({ scrollOutputToBottom() }, delay.toLong())
            }
        }
    }

    private fun updateDeviceList() {
        val instance = DorveVexManager.getSdkInstance()
        // Rebuilt from scratch with a new adapter on every render, full or incremental.
        val devices = instance.getPageMap()
        val entries: MutableList<ScanKey> = ArrayList<ScanKey>()
        devices.forEach { entry -> entries.add(entry.value) }

        val set: MutableSet<String?> = HashSet()
        val list: MutableList<ScanKey> = ArrayList()
        for (device in entries) {
            // HashSet.add returns false for a key already seen, so only the first device per key
            // is kept, a null key included.
            if (set.add(device.key)) {
                list.add(device)
            }
        }

        val sorted = list.sortedWith(DeviceAddressComparator()).toMutableList()
        val adapter: ArrayAdapter<ScanKey?> = object : ArrayAdapter<ScanKey?>(
            this,
            android.R.layout.simple_list_item_1,
            sorted.toTypedArray()
        ) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val listItem = convertView ?: layoutInflater.inflate(
                    android.R.layout.simple_list_item_1,
                    parent,
                    false
                )
                val item = getItem(position)!!

                val fullKey: String? = item.key
                // The row shows the key after its first '-' and the full key is kept for the
                // dialog; a null, empty or dash-free key is shown as it is.
                val key = if (!TextUtils.isEmpty(fullKey) && fullKey!!.indexOf('-') >= 0) {
                    fullKey.substring(fullKey.indexOf('-') + 1)
                } else {
                    fullKey
                }
                var distance = item.distance
                // A NaN distance is shown as 0.0; otherwise one decimal is shown, so 1.26 reads
                // "1.3 meters".
                if (java.lang.Double.isNaN(distance)) {
                    distance = 0.0
                }
                val text = String.format(Locale.getDefault(), "%s  :  %.1f meters", key, distance)

                val tv = listItem as TextView
                tv.text = text
                tv.setOnClickListener { showDeviceSummary(fullKey, this@DorveVexLogsActivity, it) }
                return listItem
            }

            private fun showDeviceSummary(
                deviceKey: String?,
                activity: DorveVexLogsActivity,
                v: View
            ) {
                val instance = DorveVexManager.getSdkInstance()
                val logs = instance.loadJson(deviceKey)
                Log.d(tag, logs.toString())

                val logEntries: MutableList<String> = mutableListOf()
                try {
                    // Walks the array from its last index down to 0, so the last stored session is
                    // listed first.
                    for (i in logs.length() - 1 downTo 0) {
                        val log = logs.getJSONObject(i)

                        val time = log.getLong("startTime")
                        val duration = log.getLong("duration")
                        val lessThan2MDistanceCount = log.getInt("lessThan2MDistanceCount")

                        // Duration is in milliseconds: 125000 gives min 2 and sec 5, shown as "2m,
                        // 5s".
                        val min = duration / 60000
                        val sec = (duration % 60000) / 1000
                        val timeBuilder = StringBuilder()
                        timeBuilder.append("$min" + "m, ")
                        timeBuilder.append("$sec" + "s")
                        val displayDate = dateFormat.format(Date(time))
                        val logLine = String.format(
                            Locale.getDefault(),
                            "%s%n%s  (%d contacts)%n",
                            displayDate,
                            timeBuilder.toString(),
                            lessThan2MDistanceCount
                        )

                        logEntries.add(logLine)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                val dialog = MaterialAlertDialogBuilder(activity, R.style.Theme_MaterialComponents_Light_Dialog)
                    .setTitle(deviceKey)
                    .setItems(logEntries.toTypedArray(), null)
                    .setPositiveButton("OK", null)
                    .create()
                val width = ViewGroup.LayoutParams.MATCH_PARENT
                val height = ViewGroup.LayoutParams.MATCH_PARENT
                // The window attributes are set before show(), making the dialog fill the screen.
                val params = dialog.window!!.attributes
                params.width = width
                params.height = height
                dialog.window!!.attributes = params

                dialog.show()
            }
        }
        binding.logsList.adapter = adapter
    }

    @Override
    override fun onDestroy() {
        val instance = DorveVexManager.getSdkInstance()
        // Matches the addListener in onCreate, so the logger stops calling this activity before it
        // is destroyed.
        instance.getLogger().removeListener(this)

        super.onDestroy()
    }

    private fun scrollLogToBottom() {
        binding.logsScroll.fullScroll(View.FOCUS_DOWN)
    }

    private fun scrollOutputToBottom() {
        binding.logsScroll.fullScroll(View.FOCUS_DOWN)
    }

    /**
     * Wired to clearButton: it re-reads all logger entries and renders them again, replacing the
     * shown text.
     */
    private fun onRefreshClicked(view: View) {
        val instance = DorveVexManager.getSdkInstance()
        val log = instance.getLogger().entries
        displayLogs(log)
    }

    /**
     * Called by the logger for each new entry after registration; only that entry is formatted and
     * appended.
     */
    override fun onLogEntry(entry: Logger.LogEntry) {
        displayLogEntry(entry)
    }

}
