/*
 * Turns form input and a string argument map into a FormSubmitParam and sends it through
 * ApiManager, choosing the self-report call or the generic form call by BUTTON_TYPE. Without a
 * known account or a template id it returns an empty Observable instead.
 */
package com.teldetro.mobile.iv.recipient.util

import android.text.TextUtils
import app.account.AccountRepository
import app.analytics.AppCenterLogger
import app.form.FormSourceHolder
import com.teldetro.mobile.iv.recipient.data.model.api.ApiManager
import com.teldetro.mobile.iv.recipient.safety.DorveVexManager
import com.teldetro.mobile.model.FormConstants
import com.teldetro.mobile.model.FormItem
import com.teldetro.mobile.model.FormSubmitItem
import com.teldetro.mobile.model.FormSubmitLocation
import com.teldetro.mobile.model.FormSubmitParam
import com.teldetro.mobile.model.InfectedLocalProximityKey
import io.reactivex.rxjava3.core.Observable

object FormSubmitter : FormSourceHolder.FormSource {

    override fun load(formItems: List<FormItem>, userValues: List<FormSubmitItem>, args: HashMap<String, String>?): Observable<String> {
        // With null args every value falls back: empty ids, button id 0, both flags false, no
        // coordinates.
        val accountId = args?.get("accountId") ?: ""
        val account = AccountRepository.getInstance().getAccountById(accountId)
        val buttonId = args?.get(FormConstants.BUTTON_ID)?.toLong() ?: 0L
        val buttonType = args?.get(FormConstants.BUTTON_TYPE)
        val incidentTemplateId = args?.get(FormConstants.INCIDENT_TEMPLATE_ID) ?: ""
        // Only a case-insensitive "true" counts; "TRUE" gives true, "yes" gives false.
        val isReportAnonymous = args?.get(FormConstants.ANONYMOUS_REPORT)?.toLowerCase() == "true"
        val isShareProximityKey = args?.get(FormConstants.SHARE_PROXIMITY_KEY)?.toLowerCase() == "true"
        val latitude = args?.get(FormConstants.LATITUDE)?.toDouble()
        val longitude = args?.get(FormConstants.LONGITUDE)?.toDouble()
        val sendPhoneNumber = args?.get(FormConstants.SEND_PHONE_NUMBER) ?: ""

        // Any other button type, including null, logs nothing.
        when (buttonType) {
            "CustomForm" -> AppCenterLogger.logEvent("Form submission - custom form")
            "SelfReport" -> AppCenterLogger.logEvent("Form submission - self report")
        }


        // Without a known account and a non-empty incident template id nothing is submitted, and
        // the result of Observable.empty() is returned.
        if (account != null && !TextUtils.isEmpty(incidentTemplateId)) {
            // Keys are fetched even when they will not be shared, because self-reports log them;
            // the !! throws if orgnizationId is null.
            val keys: List<InfectedLocalProximityKey> = DorveVexManager.getLocalProximityKeys(account.orgnizationId!!)
            // A location is sent only when both coordinates are present; latitude alone gives
            // null.
            val location = if (latitude != null && longitude != null) FormSubmitLocation(latitude, longitude) else null
            if (buttonType == "SelfReport") {
                // map is used only for its side effect: one log line per key.
                keys.map { key -> DorveVexManager.log("Self-Reported $key") }
            }

            val param = FormSubmitParam(buttonId, incidentTemplateId, isReportAnonymous, userValues, if (isShareProximityKey) keys else null, location, sendPhoneNumber)
            // Only "SelfReport" goes to submitSelfReport; every other type, null included, goes to
            // submitForm.
            return if (buttonType == "SelfReport") ApiManager.submitSelfReport(accountId, account.orgnizationId, param) else ApiManager.submitForm(accountId, account.orgnizationId, param)
        }
        return Observable.empty()
    }

}
