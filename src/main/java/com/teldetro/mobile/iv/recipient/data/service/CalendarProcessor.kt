/*
 * Runs calendar, contact-search and staff-substitution requests in a background IntentService:
 * each intent names a command and may carry a ResultReceiver under "callback", and onHandleIntent
 * passes it to one private handler. A RUNNING status goes out first. A handler that completes
 * sends FINISHED with its outcome under "result". Handlers share one bundle and throw ApiException
 * instead of reporting failures themselves, so the catch blocks in onHandleIntent build every
 * ERROR message. Submitting unavailability first resolves the contact id from the local database
 * or the server, then creates or updates the record.
 */
package com.teldetro.mobile.iv.recipient.data.service

import android.app.IntentService
import android.content.Intent
import android.os.Bundle
import android.os.ResultReceiver
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.model.api.ApiManager
import com.teldetro.mobile.iv.recipient.data.model.api.exception.ApiException
import com.teldetro.mobile.iv.recipient.data.model.entity.ContactParam
import com.teldetro.mobile.iv.recipient.db2.EmaDatabase
import com.teldetro.mobile.iv.recipient.domain.CalendarEntity
import com.teldetro.mobile.iv.recipient.domain.Contact
import com.teldetro.mobile.iv.recipient.domain.RequestMakeUnavailable
import com.teldetro.mobile.iv.recipient.domain.StaffSub
import com.teldetro.mobile.iv.recipient.util.ConnectivityUtil
import com.teldetro.mobile.iv.recipient.util.ErrorMessages
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.EBException
import com.teldetro.mobile.model.StaffSubstitution
import com.teldetro.mobile.util.EBLibUtils
import app.api.config.TaskStatus
import app.model.OrgSettingsRepository2
import logging.Logger

/**
 * Calendar Service
 */
class CalendarProcessor : IntentService("CalendarProcessor") {

    override fun onHandleIntent(intent: Intent?) {
        if (intent == null) {
            return
        }
        // The receiver is optional. Every send below uses ?., so a missing callback only
        // suppresses reporting while the work still runs.
        val receiver = intent.getParcelableExtra<ResultReceiver>("callback")
        val command = intent.getStringExtra("command")
        val bundle = Bundle()
        bundle.putString("command", command)
        // Sends a copy, so the RUNNING message does not share the bundle that later gets result or
        // error keys added to it.
        receiver?.send(TaskStatus.RUNNING.ordinal, Bundle(bundle))
        // These are declared outside the try so the ApiException handler can use them for
        // markInactive and the organisation flag updates. They stay null if the failure comes
        // before the account extra is read.
        var accountId: String? = null
        var selectedAccount: Account? = null
        try {
            // The connectivity check runs before the account is read, so this error carries a
            // network error code but no accountId.
            if (!ConnectivityUtil.isConnected(this)) {
                bundle.putInt("error_code", EBException.ERROR_CODE_NETWORK_UNAVAILABLE)
                bundle.putString("error", resources.getString(R.string.network_not_available_toast))
                receiver?.send(TaskStatus.ERROR.ordinal, bundle)
                Logger.warn("network is not available")
                return
            }
            selectedAccount = intent.getParcelableExtra("account")
            accountId = selectedAccount?.id
            // A null command ends the work after only RUNNING was sent. An unrecognised command
            // also falls through the when with no further message.
            if (command == null) {
                return
            }
            // search_contacts and making_unavailable need a non-null account and are skipped
            // without one. The other commands pass the possibly null accountId straight to
            // ApiManager.
            when(command) {
                "calendars" -> fetchCalendars(accountId, bundle, receiver)
                "search_contacts" -> if (selectedAccount != null) searchContacts(intent, selectedAccount, bundle, receiver)
                "delete_staff_substitution_uri" -> deleteStaffSubstitution(intent, accountId, bundle, receiver)
                "staff_substitutions" -> fetchStaffSubstitutions(intent, accountId, bundle, receiver)
                "making_unavailable" -> if (selectedAccount != null) submitUnavailability(intent, selectedAccount, accountId, bundle, receiver)
            }
        } catch (e: ApiException) {
            val errorCode = e.code
            // The text shown is looked up from the error code, not taken from the exception
            // message.
            val errorMessage = ErrorMessages.getErrorMessage(this, errorCode)
            ErrorMessages.markInactive(this, accountId, errorCode)

            val repo = OrgSettingsRepository2.instance
            // Codes 11321 and 11320 also clear the organisation's self-service replacement and
            // scheduling flags before the error is reported.
            if (errorCode == EBException.ERROR_CODE_MAKEUNAVILABLE_DISABLE_11321) {
                // This runs only when both the account and its orgnizationId are present.
                selectedAccount?.orgnizationId?.let { repo.updateSelfServiceReplacement(it, false) }
            }
            if (errorCode == EBException.ERROR_CODE_ORG_SCHEDULE_DISABLE_11320) {
                selectedAccount?.orgnizationId?.let { repo.updateScheduling(it, false) }
            }
            bundle.putString("accountId", accountId)
            bundle.putInt("error_code", e.code)
            bundle.putString("error", errorMessage)
            receiver?.send(TaskStatus.ERROR.ordinal, bundle)
            Logger.logException(e, command)
        } catch (e: Exception) {
            // Any other failure, such as a failed cast or a !! on a null value in a handler,
            // reports a generic message without error_code or accountId.
            bundle.putString("error", resources.getString(R.string.service_unavailable))
            receiver?.send(TaskStatus.ERROR.ordinal, bundle)
            Logger.logException(e, command)
        }
    }
    //---------------------------------------------------------------------------------------------
    @Throws(ApiException::class)
    private fun fetchCalendars(accountId: String?, bundle: Bundle, receiver: ResultReceiver?) {

        // A null response or null data produces an empty list, so a successful call always puts a
        // non-null list under "result".
        val responseCalendars = ApiManager.getCalendars(accountId)
        val calendars = ArrayList<CalendarEntity>()
        responseCalendars?.data?.let {
            calendars.addAll(it)
        }
        bundle.putParcelableArrayList("result", calendars)
        receiver?.send(TaskStatus.FINISHED.ordinal, bundle)
    }
    //---------------------------------------------------------------------------------------------
    @Throws(ApiException::class)
    private fun deleteStaffSubstitution(intent: Intent, accountId: String?, bundle: Bundle, receiver: ResultReceiver?) {
        // If the extra is missing, the id defaults to 0 and is passed to the API unchanged.
        val id = intent.getLongExtra("staff_substitution_id", 0)
        val result = ApiManager.deleteStaffSubstitution(accountId, id)
        bundle.putSerializable("result", result)
        receiver?.send(TaskStatus.FINISHED.ordinal, bundle)
    }

    //---------------------------------------------------------------------------------------------
    @Throws(ApiException::class)
    private fun submitUnavailability(intent: Intent, selectedAccount: Account, accountId: String?, bundle: Bundle, receiver: ResultReceiver?) {
        // The extra must be present and be a StaffSubstitution. Otherwise the cast throws, and the
        // generic Exception branch reports it.
        val substitution = intent.getSerializableExtra("staff_substitution") as StaffSubstitution
        // This must run before the field copy below, because it may overwrite
        // substitution.contactId, which is read next.
        combineContactId(selectedAccount, accountId, substitution)

        // Only these six fields go into the request body. The substitution's own id is used only
        // to choose between create and update below.
        val unavailable = StaffSub()
        unavailable.contactId = substitution.contactId.toLong()
        unavailable.calendarId = substitution.calendarId.toLong()
        unavailable.timeZoneString = substitution.timeZoneString
        unavailable.recurrence = substitution.recurrence
        unavailable.staffAssignment = substitution.staffAssignment
        unavailable.type = substitution.type

        // A null id means a new record, so makeUnavailable creates it. Otherwise the same body is
        // sent to updateStaffSubstitution under that id.
        val response: RequestMakeUnavailable = if (substitution.id == null) {
            ApiManager.makeUnavailable(accountId, unavailable)
        } else {
            ApiManager.updateStaffSubstitution(accountId, substitution.id.toLong(), unavailable)
        }
        bundle.putSerializable("result", response)
        receiver?.send(TaskStatus.FINISHED.ordinal, bundle)
    }

    // Takes the contact id from the stored individualities, or from the server when none are stored
    @Throws(ApiException::class)
    private fun combineContactId(selectedAccount: Account, accountId: String?, substitution: StaffSubstitution) {
        val application = EBLibUtils.application!!
        // Local rows are looked up by the account's _id, while the server fallback below uses
        // accountId.
        val individualityDao = EmaDatabase.buildDatabase(application).individualityDao()
        val accountIndex = selectedAccount._id
        val singleIndividualities = individualityDao.findIndividualitiesByAccount(accountIndex)
        if (singleIndividualities != null && singleIndividualities.isNotEmpty()) {
            // Only the first stored row is used. For example, with three stored individualities,
            // row 0's contactId wins. A null first row or a null contactId throws.
            val contactId = singleIndividualities[0]!!.contactId!!
            substitution.contactId = contactId.toLong()
        } else {
            // The server fallback needs the stored access token. If the server returns no
            // individualities, substitution.contactId keeps the value it arrived with.
            val token = selectedAccount.accessToken!!.value
            val fetchedAccount = ApiManager.getAccount(token, accountId, selectedAccount.region)
            val individualities = fetchedAccount.individualities
            if(individualities != null && individualities.isNotEmpty()) {
                // Again only the first entry counts, and its id field becomes the contact id.
                val id = individualities[0].id!!
                substitution.contactId = id.toLong()
            }
        }
    }

    //---------------------------------------------------------------------------------------------
    @Throws(ApiException::class)
    private fun searchContacts(intent: Intent, selectedAccount: Account, bundle: Bundle, receiver: ResultReceiver?) {

        val firstName = intent.getStringExtra("firstName")
        val lastName = intent.getStringExtra("lastName")
        // A roleId of 0, which is also the default when the extra is absent, means no role filter,
        // so params.roleId stays unset.
        val roleId = intent.getLongExtra("roleId", 0)
        // Paging defaults to 10 items per page, starting at page 1.
        val size = intent.getIntExtra("page_size", 10)
        val index = intent.getIntExtra("page_no", 1)
        val params = ContactParam()
        params.firstName = firstName
        params.lastName = lastName
        if (roleId != 0L) {
            params.roleId = roleId
        }

        // The account id comes from selectedAccount, which is the same value onHandleIntent stored
        // in accountId.
        val responseContacts = ApiManager.searchContacts(selectedAccount.id, size, index, params)
        val contacts = ArrayList<Contact>()
        responseContacts?.data?.let {
            contacts.addAll(it)
        }
        bundle.putParcelableArrayList("result", contacts)
        receiver?.send(TaskStatus.FINISHED.ordinal, bundle)
    }

    //---------------------------------------------------------------------------------------------
    @Throws(ApiException::class)
    private fun fetchStaffSubstitutions(intent: Intent, accountId: String?, bundle: Bundle, receiver: ResultReceiver?) {
        // This uses the same paging defaults as the contact search: 10 per page, starting at page
        // 1.
        val size = intent.getIntExtra("page_size", 10)
        val index = intent.getIntExtra("page_no", 1)
        val substitutions = ApiManager.getStaffSubstitutions(accountId, size, index)
        bundle.putSerializable("result", substitutions)
        receiver?.send(TaskStatus.FINISHED.ordinal, bundle)
    }


}
