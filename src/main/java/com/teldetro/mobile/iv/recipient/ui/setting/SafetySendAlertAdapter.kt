/*
 * Binds each account row of the send-alert list with its nickname and organization name, and shows
 * a check mark only on the row whose id matches the saved send-alert id. It reads that id from the
 * activity's settings on every bind and writes it into activity.selectedAccountId. Because of
 * this, notifyDataSetChanged after a save moves the mark to the new row. The context passed in
 * must not be null.
 */
package com.teldetro.mobile.iv.recipient.ui.setting

import android.content.Context
import android.widget.ImageView

import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.util.ItemListAdapter
import com.teldetro.mobile.iv.recipient.util.ViewHolder
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.AccountSafetySettings

class SafetySendAlertAdapter( private val activity: SafetySendAlertActivity, context: Context?, recipients: List<Pair<Account, AccountSafetySettings>>?)
    : ItemListAdapter<Pair<Account, AccountSafetySettings>>(context!!, recipients, R.layout.item_safety_sendalert) {

    override fun bindView(holder: ViewHolder, recipient: Pair<Account, AccountSafetySettings>) {
        holder.setText(R.id.tv_send_alert_to, recipient.first.nickname)
        activity.selectedAccountId = activity.settings.getSendAlertToId()
        holder.setText( R.id.tv_send_alert_to_org, recipient.first.orgnizationName )
        if (activity.selectedAccountId != null && activity.selectedAccountId == recipient.first.id ) {
            holder.setVisible( R.id.iv_selected_alert_to, true)
            (holder.findViewById(R.id.iv_selected_alert_to) as ImageView?)?.contentDescription = activity.resources.getString(R.string.accessibility_selected)
        } else {
            holder.setVisible( R.id.iv_selected_alert_to, false)
        }
    }
}
