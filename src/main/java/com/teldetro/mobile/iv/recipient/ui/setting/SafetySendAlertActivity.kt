/*
 * Shows every account with its safety settings and lets the user choose the one account that
 * receives safety alerts; tapping that account again clears the choice. The choice is stored in
 * AppPreferences. After each change the activity posts refresh and cancel-panic events, redraws
 * the list and stops SafetyManager. SafetySendAlertAdapter reads the saved id through this
 * activity's settings field on every bind, and for that reason settings and selectedAccountId are
 * internal.
 */
package com.teldetro.mobile.iv.recipient.ui.setting

import android.app.AlertDialog
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView

import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.domain.SafetyEvent
import com.teldetro.mobile.iv.recipient.domain.SafetySettingEvent
import com.teldetro.mobile.iv.recipient.safety.SafetyManager
import com.teldetro.mobile.iv.recipient.ui.base.EBActionBarActivity
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.iv.recipient.util.ItemListAdapter
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.AccountSafetySettings

import app.account.AccountRepository
import app.databinding.SafetySendAlertBinding

import org.greenrobot.eventbus.EventBus

class SafetySendAlertActivity : EBActionBarActivity(), AdapterView.OnItemClickListener {

    private lateinit var binding: SafetySendAlertBinding
    private var recipients : List< Pair< Account, AccountSafetySettings > >? = null
    private var adapter : ItemListAdapter< Pair< Account, AccountSafetySettings > >? = null
    internal var settings = AppPreferences.getInstance()
    /**
     * Mirrors the saved send-alert id. It is reloaded from preferences before each comparison
     * instead of being relied on between calls.
     */
    internal var selectedAccountId : String? = null


    private fun loadRecipients() {
        recipients = AccountRepository.getInstance().getSafetySettingsList()
    }

    private fun initViews() {
        setupToolbar( binding.appBar.toolbar ) {
            getString( R.string.safety_alerts_to )
        }
        selectedAccountId = settings.getSendAlertToId()

        adapter = SafetySendAlertAdapter( this, applicationContext, recipients)
        binding.lvSendalertAccount.adapter = adapter
        binding.lvSendalertAccount.onItemClickListener = this
    }

    private fun saveAlertRecipient(recipientId: String?, recipientName: String?) {
        settings.setSendAlertToId(recipientId)
        // The nickname is stored next to the id; clearing the choice passes empty strings for
        // both.
        settings.putStringPreference(  "send_alert_to_name", recipientName)
        EventBus.getDefault().post( SafetySettingEvent( SafetySettingEvent.REFRESH_TV_SENDALERT_TO))
        EventBus.getDefault().post(   SafetyEvent( SafetyEvent.ACTION_CANCEL_PANIC, null))
        adapter?.notifyDataSetChanged()
        // Any running safety session is stopped whenever the recipient changes, including when it
        // is cleared.
        SafetyManager.stopSafety(true)
    }

    /**
     * Called when the activity is first created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SafetySendAlertBinding.inflate(layoutInflater,null, false)
        setContentView(binding.root)
        // Recipients must load before initViews hands them to the adapter.
        loadRecipients()
        initViews()
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long ) {
        // While an alert is active the recipient cannot change; the user sees a message and
        // nothing is saved.
        if (SafetyManager.alertActive) {
            showMessage( getString(R.string.panic_is_running_wait) )
            return
        }
        val data = parent.adapter.getItem(position)
        val account = ( data as Pair<Account, AccountSafetySettings> ).first
        selectedAccountId = settings.getSendAlertToId()
        // Tapping the current recipient clears it. Any other account becomes the recipient, and
        // auto check-in is switched off with its frequency reset.
        if ( account.id == selectedAccountId) {
            saveAlertRecipient("", "")
        } else {
            settings.setAutoCheckIn( false )
            settings.setAutoCheckinFrequency(null)
            saveAlertRecipient( account.id, account.nickname )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // Up posts a check event before closing.
            EventBus.getDefault().post( SafetySettingEvent( SafetySettingEvent.CHECK_POP_911_DIALOG))
            finish()
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        // Reset before the base class's onResume runs.
        isCheckEmergencyCall = false
        super.onResume()
    }

    fun showMessage( message : String ) {
        AlertDialog.Builder( this )
                .setTitle( getString(R.string.tips) )
                .setMessage( message )
                .setNegativeButton( R.string.keyword_ok, null )
                .show()
    }
}
