/*
 * Shows the details of an alert passed in the launching intent. onCreate inflates the binding,
 * then loadAlert copies the description, instructions, certainty, severity and urgency from the
 * CapBean into fields. The toolbar and populateAlert run only when that copy succeeds; otherwise
 * the activity finishes without showing anything. populateAlert fills in the text, then emphasises
 * the one label that matches each of severity, urgency and certainty.
 */
package com.teldetro.mobile.iv.recipient.ui.local.feeddetail.alert

import android.graphics.Typeface
import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.databinding.AlertDetailBaseBinding
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.domain.CapBean
import com.teldetro.mobile.iv.recipient.ui.base.EBActionBarActivity

class ONEAlertActivity : EBActionBarActivity() {
    private var eventDescription: String? = null
    private var instructions: String? = null
    private var certainty: String? = null
    private var severity: String? = null
    private var urgency: String? = null
    private lateinit var binding: AlertDetailBaseBinding

    /**
     * Returns false when the extras or the ALERT_MODEL entry are absent. populateAlert reads the
     * fields set here, so this must run first.
     */
    fun loadAlert(): Boolean {
        val alert = intent.extras?.getParcelable("ALERT_MODEL") as CapBean?

        if (alert == null) {
            return false
        } else {
            eventDescription = alert.eventDescription
            instructions = alert.instructions
            certainty = alert.certainty
            severity = alert.severity
            urgency = alert.urgency
        }

        return true
    }

    fun populateAlert() {
        binding.tvAlertDescription.text = eventDescription
        binding.tvAlertInstructions.text = instructions
        severity?.let {
            // Matches are exact and case-sensitive, so a value such as "extreme" or any value
            // outside the four listed leaves every severity label unstyled. The same holds for
            // urgency and certainty below.
            when (it) {
                "Extreme" -> {
                    highlightLevel(binding.tvAlertExtreme)
                }
                "Severe" -> {
                    highlightLevel(binding.tvAlertSevere)
                }
                "Moderate" -> {
                    highlightLevel(binding.tvAlertModerate)
                }
                "Minor" -> {
                    highlightLevel(binding.tvAlertMinor)
                }
            }
        }
        urgency?.let {
            when (it) {
                "Immediate" -> {
                    highlightLevel(binding.tvAlertImmediate)
                }
                "Expected" -> {
                    highlightLevel(binding.tvAlertExpected)
                }
                "Future" -> {
                    highlightLevel(binding.tvAlertFuture)
                }
                "Past" -> {
                    highlightLevel(binding.tvAlertPast)
                }
            }
        }
        certainty?.let {
            when (it) {
                "Observed" -> {
                    highlightLevel(binding.tvAlertObserved)
                }
                "Likely" -> {
                    highlightLevel(binding.tvAlertLikely)
                }
                "Possible" -> {
                    highlightLevel(binding.tvAlertPossible)
                }
                "Unlikely" -> {
                    highlightLevel(binding.tvAlertUnlikely)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated before loadAlert so that populateAlert can reach the lateinit binding.
        binding = AlertDetailBaseBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        if (loadAlert()) {
            initToolbar()
            populateAlert()
        } else {
            finish()
        }
    }

    fun initToolbar() {
        setupToolbar(binding.appBar.toolbar) { getString(R.string.title_details) }
    }

    /**
     * Marks a level as the current one by recoloring it and making it bold. Nothing resets the
     * other labels, so each call only adds emphasis.
     */
    fun highlightLevel(textView: TextView?) {
        textView?.let {
            it.setTextColor(ContextCompat.getColor(this, R.color.color_sanctuary))
            it.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
    }

    companion object {
    }

}
