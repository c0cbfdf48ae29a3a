/*
 * Picks, from a list of account safety settings, the first entry whose individual account id
 * equals the stored send-alert recipient id, else null.
 */
package com.teldetro.mobile.iv.recipient.ui.setting

import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.model.AccountSafetySettings

object IndividualSettingsFinder : (List<AccountSafetySettings>) -> AccountSafetySettings? {
    override fun invoke(list: List<AccountSafetySettings>): AccountSafetySettings? =
            list.firstOrNull { it.individualAccountId == AppPreferences.getInstance().getSendAlertToId() }
}
