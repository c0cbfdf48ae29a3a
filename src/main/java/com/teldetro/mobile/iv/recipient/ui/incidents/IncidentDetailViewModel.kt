/*
 * Holds the state of an incident detail screen as LiveData: the account, the incident taken from
 * the message repository, its variables, notification messages, a status label, chat availability
 * and Slack data. setup must run first, because it fills the lateinit ids and the service that
 * loadMessages, confirmMessage, loadSlackData and openChat read. For an open incident a one-second
 * timer counts elapsedTime, which together with incident drives statusLabel through a
 * MediatorLiveData, and stopTimer cancels it. Slack results go both to slackState and to the
 * slackResult subject.
 */
package com.teldetro.mobile.iv.recipient.ui.incidents

import app.account.AccountRepository
import app.analytics.AppCenterLogger
import android.view.View
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.teldetro.mobile.incidentchatmodule.view.ChatActivity
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.model.api.ApiClient
import com.teldetro.mobile.iv.recipient.data.model.api.ApiService
import com.teldetro.mobile.iv.recipient.data.model.api.BackgroundCallback
import com.teldetro.mobile.iv.recipient.data.model.entity.Incident
import com.teldetro.mobile.iv.recipient.data.model.entity.ResultError
import com.teldetro.mobile.iv.recipient.data.model.entity.SlackDataResponse
import com.teldetro.mobile.iv.recipient.ui.MainActivity
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.IncidentVariable
import com.teldetro.mobile.model.Message
import com.teldetro.mobile.model.MessageComparator
import com.teldetro.mobile.util.EBLibUtils
import formatting.IncidentFormatter
import retrofit2.Response
import io.reactivex.rxjava3.subjects.BehaviorSubject
import timber.log.Timber
import app.incident.IncidentMessageRepository
import app.incident.MessageRepository
import java.util.ArrayList
import java.util.Collections
import java.util.Timer
import java.util.TimerTask

class IncidentDetailViewModel : ViewModel() {

    private lateinit var mIncidentId: String
    private lateinit var mAccountId: String

    val account = MutableLiveData<Account>()
    val incident = MutableLiveData<Incident?>()
    val incidentVariables = MutableLiveData<List<IncidentVariable>>()
    val messages = MutableLiveData<List<Message>>()
    private var timer: Timer? = null
    /**
     * Starts at 0 so the timer's non-null read plus one works from the first tick; it counts ticks
     * since setup, not since the incident was created.
     */
    val elapsedTime = MutableLiveData<Long>().apply { value = 0L }
    val loading = MutableLiveData<Boolean>().apply { value = false }

    // For calculating text display
    val statusLabel = MediatorLiveData<String>().also {
        it.addSource(incident) { updateStatus() }
        it.addSource(elapsedTime) { updateStatus() }
    }
    val chatEnabled = MutableLiveData<Boolean?>()
    val confirming = MutableLiveData<Boolean>()
    val slackState = MutableLiveData<ChatResult>()
    /**
     * A BehaviorSubject replays the latest ChatResult, so a subscriber that arrives after
     * loadSlackData finishes still gets the outcome.
     */
    val slackResult: BehaviorSubject<ChatResult> = BehaviorSubject.create()
    val lastMessageDate = MutableLiveData<String>()

    private lateinit var mService: ApiService

    private val store = IncidentMessageRepository.getInstance()

    val unreadCount = MutableLiveData<Int>().apply { value = 0 }

    /**
     * If the store has no incident for this id, incident, incidentVariables and chatEnabled stay
     * unset and no timer starts.
     */
    fun setup(incidentId: String, accountId: String) {
        mIncidentId = incidentId
        mAccountId = accountId

        mService = ApiClient.getService(accountId)
        account.value = AccountRepository.getInstance().getAccountById(accountId)

        val incident = store.getIncident(incidentId)
        if (incident != null) {
            this.incident.value = incident
            // The status test ignores case, so "OPEN" and "Open" also start the timer.
            if (incident.status.equals("open", true)) {
                timer = Timer()
                // First tick runs at once (delay 0), then every 1000 ms on the Timer's own thread,
                // which is why postValue is used instead of setting value.
                timer!!.schedule(object : TimerTask() {
                    override fun run() {
                        elapsedTime.postValue(elapsedTime.value!! + 1)
                    }
                }, 0, 1000L)
            }
            // Copies the values of the variables map into a list; a null map gives an empty list.
            incidentVariables.value = ArrayList(incident.variables?.values ?: emptyList())
            // Chat is enabled only when both the account's organization flag and the store's
            // per-incident flag are true.
            val enabled = AccountRepository.getInstance().isOrganizationEnabled(mAccountId) &&
                    store.hasDraleRelEnabled(mIncidentId)
            chatEnabled.value = enabled
        }
    }

    fun loadMessages() {
        // With no account or no access token the header holds only the "token " prefix.
        val token = "token " + (account.value?.accessToken?.value ?: "")
        mService.getIncidentNotifications(mAccountId, mIncidentId, token).enqueue(object :
            BackgroundCallback<List<Message>?>() {
            override fun onResultOk(
                code: Int,
                response: Response<*>?,
                results: List<Message>?
            ): Boolean {
                // Sorts in place before publishing, so lastMessageDate comes from whichever
                // message MessageComparator puts first; a null body sets both messages and
                // lastMessageDate to null.
                if (results != null) {
                    Collections.sort(results, MessageComparator())
                }

                messages.value = results
                lastMessageDate.value = results?.firstOrNull()?.formattedCreationDate

                return super.onResultOk(code, response, results)
            }

            // Errors only defer to the base callback and leave messages as they were.
            override fun onCallException(t: Throwable?, resultError: ResultError?): Boolean {
                return super.onCallException(t, resultError)
            }

            override fun onResultError(
                code: Int,
                response: Response<*>?,
                resultError: ResultError?
            ): Boolean {
                return super.onResultError(code, response, resultError)
            }
        })
    }

    fun confirmMessage(message: Message) {
        val messageRepository = IncidentMessageRepository.getInstance()
        // Stays true until one of the two callbacks clears it; message.id must be non-null or the
        // call throws before any request.
        confirming.value = true
        messageRepository.performOperation(
            mAccountId,
            message.id!!, "mark_as_confirmed", object : MessageRepository.OperationCallback {
                override fun onSuccess() {
                    confirming.value = false
                    messageRepository.updateMessage(message)
                    AppCenterLogger.logEvent("Confirm a message")

                    // The message is changed in place, and assigning the same list back to
                    // messages makes observers fire even though the list reference is unchanged.
                    message.state?.confirmed = true
                    messages.value = messages.value
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    confirming.value = false
                    // Only an error text equal to the expired-message string plus " (1001)" marks
                    // the message inactive; messages is not reassigned here, so observers aren't
                    // notified of that change.
                    if (errorMessage == EBLibUtils.application!!
                            .resources.getString(R.string.message_expired) + " (1001)"
                    ) message.active = false
                    // Any error code other than 200 sets MainActivity.sAlive.
                    if (errorCode != 200) {
                        MainActivity.sAlive = true
                    }
                }
            })
    }

    fun stopTimer() {
        // The safe call makes this a no-op when no timer was started, and clearing the field lets
        // setup create a fresh one later.
        timer?.cancel()
        timer = null
    }

    private fun updateStatus() {
        val incident = this.incident.value
        // While incident is null the label is left unset.
        if (incident != null) {
            statusLabel.value = IncidentFormatter.formatStatus(
                incident.status,
                incident.creationDate,
                incident.lastModifiedDate
            )
        }
    }

    fun loadSlackData() {
        // Each of the three callbacks resets loading, so it drops back to false whether the call
        // succeeds, fails or throws.
        loading.value = true
        val token: String = "token " + (account.value?.accessToken?.value ?: "")
        mService.getSlackDataCall(token, mIncidentId, mAccountId)
            .enqueue(object : BackgroundCallback<SlackDataResponse?>() {
                override fun onResultOk(
                    code: Int,
                    response: Response<*>?,
                    results: SlackDataResponse?
                ): Boolean {
                    loading.value = false
                    // A null body is reported as an error.
                    slackState.value = if (results != null) ChatResult.ChatResultSuccess(results)
                    else ChatResult.ChatResultError
                    // Emits exactly the value just stored in slackState, keeping both channels in
                    // step.
                    slackResult.onNext(slackState.value!!)
                    return super.onResultOk(code, response, results)
                }

                override fun onCallException(t: Throwable?, resultError: ResultError?): Boolean {
                    loading.value = false
                    slackState.value = ChatResult.ChatResultError
                    slackResult.onNext(ChatResult.ChatResultError)
                    return super.onCallException(t, resultError)
                }

                override fun onResultError(
                    code: Int,
                    response: Response<*>?,
                    resultError: ResultError?
                ): Boolean {
                    loading.value = false
                    slackState.value = ChatResult.ChatResultError
                    slackResult.onNext(ChatResult.ChatResultError)
                    return super.onResultError(code, response, resultError)
                }
            })
    }

    /**
     * A click opens the chat screen for this incident; no confirmation call is made.
     */
    val confirmClickListener = View.OnClickListener { view: View -> openChat(view) }

    private fun openChat(view: View) {
        val context = view.context
        // The chat id is the incident id with the prefix "ibc_", e.g. incident 42 gives "ibc_42";
        // a missing incident name is passed as "".
        ChatActivity.openById(
            context,
            "ibc_$mIncidentId",
            mAccountId,
            incident.value?.name ?: ""
        )
    }

    /**
     * The incidents the store builds from the stored messages; an empty list makes the store
     * rebuild them first.
     */
    fun incidentsSubject(): BehaviorSubject<List<Incident>> {
        Timber.d("size = %s", store.incidentsObservable().value?.size)
        // A null value gives null from the safe call, which is not 0, so only an emitted empty
        // list triggers reloadMessages.
        if (store.incidentsObservable().value?.size == 0) {
            store.reloadMessages()
        }
        return store.incidentsObservable()
    }
}
