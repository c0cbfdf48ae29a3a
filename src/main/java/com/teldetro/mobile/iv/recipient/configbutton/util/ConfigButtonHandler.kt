/*
 * Turns a tap on a configured button into app actions, chosen by the button's type string and by
 * the action types found in its action list. "SOS" and "Chaperone" buttons close the activity and
 * post a numbered LegacyConfigButtonEvent on the EventBus. Any other button runs several
 * independent checks, so one tap can do more than one thing: post a report-location event, place a
 * phone call, show content, a link or a country report, and open an incident form. The account id
 * from AppPreferences drives the organization id sent with analytics events and the region given
 * to the content screen.
 */
package com.teldetro.mobile.iv.recipient.configbutton.util

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import app.account.AccountRepository
import app.analytics.AnalyticsEvents
import app.analytics.FirebaseTracker
import app.contact.viewmodel.FeedUtils
import app.location2.LocationReporter
import app.safety2.SafetyActions
import com.teldetro.mobile.CustomFormActivity
import com.teldetro.mobile.iv.recipient.configbutton.CustomContentActivity
import com.teldetro.mobile.iv.recipient.domain.EBLocation
import com.teldetro.mobile.iv.recipient.ui.trm.CountryReportActivity
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.ConfigButton
import com.teldetro.mobile.model.ConfigButtonAction
import com.teldetro.mobile.model.ConfigButtonData
import com.teldetro.mobile.model.CustomButtonActionType
import com.teldetro.mobile.model.FormConstants
import com.teldetro.mobile.model.FormItem
import com.teldetro.mobile.model.LegacyConfigButtonEvent
import com.teldetro.mobile.util.EBLibUtils
import org.greenrobot.eventbus.EventBus

class ConfigButtonHandler {

    /**
     * Places the emergency call only when SafetySetup reports that safety setup is complete; when
     * it returns false, nothing is dialled here.
     */
    private fun launchAction(activity: FragmentActivity, action: ConfigButtonAction, data: ConfigButtonData) {
        if (SafetyActions.ensureSafetySetup(activity)) {
            SafetyActions.callEmergencyNumber(activity, action, data)
        }
    }

   /**
    * Starts CountryReportActivity with the content action's text as the report and the given
    * organization id.
    */
   fun openCountryReport(activity: FragmentActivity,
            contentAction: ConfigButtonAction,
            orgnizationId: String
    ) {
       activity.startActivity(
           Intent(activity, CountryReportActivity::class.java).apply {
            this.putExtra(CountryReportActivity.REPORT_KEY, contentAction.text)
            this.putExtra(CountryReportActivity.ORG_ID_KEY, orgnizationId)
        })
    }

    /**
     * Each action is found by mapping its name through CustomButtonActionType.getType.
     * sendAlertToId must be non-null, because the !! throws otherwise. The organization id is null
     * when no account matches that id.
     */
    fun onButtonClicked(button: ConfigButton, activity: FragmentActivity) {
        val accountId = AppPreferences.getInstance().sendAlertToId
        val accountRepo = AccountRepository.getInstance()
        val account: Account? = accountRepo.getAccountById(accountId!!)
        val orgnizationId = account?.orgnizationId

        // Takes the first CONTENT action but the last SHOW_COUNTRY_REPORT action when a button
        // lists duplicates.
        val contentAction: ConfigButtonAction? = button.actions.find { CustomButtonActionType.getType(it.name) == CustomButtonActionType.CONTENT }
        val countryReportAction: ConfigButtonAction? = button.actions.findLast { CustomButtonActionType.getType(it.name) == CustomButtonActionType.SHOW_COUNTRY_REPORT }

        val sos = "SOS"
        val chaperone = "Chaperone"

        // Only the SOS event carries the content action, and the organization id is logged even
        // when it is null.
        if (sos == button.type) {
            activity.finish()
            EventBus.getDefault().post(LegacyConfigButtonEvent(1100, button).also { it.contentAction = contentAction })
            //logging firebase event
            mapOf(AnalyticsEvents.orgIdParam to orgnizationId)?.let {
                FirebaseTracker.logEvent(
                    AnalyticsEvents.sosEvent,
                    it
                )
            }
        } else if (chaperone == button.type) {
            activity.finish()
            EventBus.getDefault()
                .post(LegacyConfigButtonEvent(1101, button))
        } else {
            // From here the if blocks do not exclude one another. For example, a button with
            // REPORT_LOCATION and TRIGGER_INCIDENT actions posts no 1102 event, finishes the
            // activity, may show content, and then opens the form once a location has been
            // fetched.
            val reportLocationAction: ConfigButtonAction? = button.actions.find { CustomButtonActionType.getType(it.name) == CustomButtonActionType.REPORT_LOCATION }
            val phoneCallAction: ConfigButtonAction? = button.actions.find { CustomButtonActionType.getType(it.name) == CustomButtonActionType.DIAL_PHONE_NUMBER }
            val incidentTemplateAction: ConfigButtonAction? = button.actions.find { CustomButtonActionType.getType(it.name) == CustomButtonActionType.TRIGGER_INCIDENT }
            // Only whether an ANONYMOUS_REPORT action exists matters; it reaches the form as
            // "true" or "false".
            val anonymousReportAction: Boolean = button.actions.any { CustomButtonActionType.getType(it.name) == CustomButtonActionType.ANONYMOUS_REPORT }
            val shareProximityKeys: ConfigButtonAction? = button.actions.find { CustomButtonActionType.getType(it.name) == CustomButtonActionType.SHARE_PROXIMITY_KEYS }
            val sendPhoneNumber: ConfigButtonAction? = button.actions.find { CustomButtonActionType.getType(it.name) == CustomButtonActionType.SEND_PHONE_NUMBER }

            // Buttons of these types never open content here, even when they have content text.
            val dontFinish: List<String> = listOf("SelfReport", "CustomForm")
            // A plain location report posts event 1102 only when the button has no dial action and
            // no incident action, because those flows handle the location themselves.
            if (reportLocationAction != null &&
                phoneCallAction == null &&
                incidentTemplateAction == null
            ) {
                EventBus.getDefault().post(LegacyConfigButtonEvent(1102, button))
                //logging firebase event
                mapOf(AnalyticsEvents.orgIdParam to orgnizationId)?.let {
                    FirebaseTracker.logEvent(
                        AnalyticsEvents.reportLocationEvent,
                        it
                    )
                }
            }
            if (phoneCallAction != null) {
                launchAction(activity, phoneCallAction,button.getDataObject())
                //logging firebase event
                mapOf(AnalyticsEvents.orgIdParam to orgnizationId)?.let {
                    FirebaseTracker.logEvent(
                        AnalyticsEvents.dialPhoneEvent,
                        it
                    )
                }
            }
            // In this branch the type can't be "SOS", so the activity finishes only when there is
            // a report-location action and no dial action.
            if (phoneCallAction == null && (reportLocationAction != null || sos == button.type))
                activity.finish()
            if (!TextUtils.isEmpty(contentAction?.text) && !dontFinish.contains(button.type)) {
                // A Hyperlink subtype reads its URL from the first action, whatever that action's
                // type is, and opens it with ACTION_VIEW.
                if (button.subType == "Hyperlink" && button.actions.isNotEmpty() && !TextUtils.isEmpty(
                        button.actions[0].hyperlink
                    )
                ) {
                    val browserIntent =
                        Intent(Intent.ACTION_VIEW, Uri.parse(button.actions[0].hyperlink))
                    activity.startActivity(browserIntent)
                } else if (countryReportAction?.name == CustomButtonActionType.SHOW_COUNTRY_REPORT.type) {
                    if (contentAction != null && orgnizationId != null) {
                        openCountryReport(activity, contentAction,orgnizationId)
                    }
                } else {
                    // Opens generic content as wrapped HTML. contentAction is non-null here
                    // because its text passed the emptiness check above.
                    val intent = Intent(activity, CustomContentActivity::class.java)
                    intent.putExtra("RAW_HTML", FeedUtils.wrapHtml(contentAction!!.text, false))
                    val accountId = AppPreferences.getInstance().sendAlertToId
                    val accountRepo = AccountRepository.getInstance()
                    val account: Account? = accountRepo.getAccountById(accountId!!)
                    // When no account is found, the region falls back to US.
                    val region: Account.Region = account?.region ?: Account.Region.US;

                    intent.putExtra("region", region)
                    activity.startActivity(intent)
                }
            }
            if (incidentTemplateAction?.incidentTemplate != null) { // open native form
                mapOf(AnalyticsEvents.orgIdParam to orgnizationId)?.let {
                    FirebaseTracker.logEvent(
                        AnalyticsEvents.triggerIncidentEvent,
                        it
                    )
                }
                val intent = Intent(activity, CustomFormActivity::class.java)

                val userId = AppPreferences.getInstance().sendAlertToId
                // A phone number is added only when a SEND_PHONE_NUMBER action is present.
                // Otherwise the form gets a null value.
                val phoneNumber = if (sendPhoneNumber != null) SafetyActions.getSafetyPhoneNumber(
                    EBLibUtils.application!!
                ) else null
                // Every value is a string or null. For example, a template id of 42 becomes "42",
                // and a SHARE_PROXIMITY_KEYS action present becomes "true".
                val data = hashMapOf<String, String?>(
                    "accountId" to userId,
                    FormConstants.BUTTON_ID to button.id,
                    FormConstants.BUTTON_TYPE to button.type,
                    FormConstants.INCIDENT_TEMPLATE_ID to incidentTemplateAction.incidentTemplate?.id?.toString(),
                    FormConstants.ANONYMOUS_REPORT to anonymousReportAction.toString(),
                    FormConstants.SHARE_PROXIMITY_KEY to (shareProximityKeys != null).toString(),
                    FormConstants.SEND_PHONE_NUMBER to phoneNumber
                )
                intent.putExtra(FormConstants.FORM_IMAGE, button.image)
                intent.putExtra(FormConstants.CONFIRMATION_MESSAGE, contentAction?.text)
                intent.putExtra(FormConstants.FORM_TITLE, button.name)
                // A template without form items still opens the form, with an empty list.
                val itemsList: ArrayList<FormItem> =
                    incidentTemplateAction.incidentTemplate?.formItems ?: ArrayList<FormItem>()
                intent.putExtra(FormConstants.FORM_ITEMS, itemsList)
                var location: EBLocation? = null
                // The location is fetched asynchronously. The form starts from the callback with
                // latitude and longitude added, which are null if no location is returned.
                if(reportLocationAction!=null) {
                    LocationReporter.fetchLocation(activity) {
                        location = it
                        data[FormConstants.LATITUDE] = location?.latitude?.toString()
                        data[FormConstants.LONGITUDE] = location?.longitude?.toString()
                        intent.putExtra(FormConstants.OTHER_DATA, data)
                        activity.startActivity(intent)
                    }
                    // Returning here keeps the form from starting a second time without
                    // coordinates before the callback runs.
                    return
                }
                intent.putExtra(FormConstants.OTHER_DATA, data)
                activity.startActivity(intent)
            }
        }
    }

    companion object {
        /**
         * A single shared handler is created on first access. Kotlin's default lazy mode
         * synchronizes that first creation.
         */
        val instance by lazy { ConfigButtonHandler() }
    }

}
