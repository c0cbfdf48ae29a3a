package com.teldetro.mobile.iv.recipient.ui.incidents

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.kotlin.addTo
import android.app.Application
import androidx.annotation.VisibleForTesting
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import app.account.AccountRepository
import app.incident.IncidentMessageRepository
import com.teldetro.mobile.incidentchatmodule.view.ChatActivity
import com.teldetro.mobile.iv.recipient.data.model.entity.Incident
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.IncidentVariable
import com.teldetro.mobile.model.Message
import java.util.Timer
import java.util.TimerTask
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.DurationFieldType
import org.joda.time.Period
import org.joda.time.PeriodType

/**
 * Holds one incident's detail state. setup() must run first, since every other method reads the
 * incident it stores.
 */
open class IncidentDetailViewModel(application: Application) : AndroidViewModel(application) {

    private val messageRepository = IncidentMessageRepository.getInstance()
    private val accountRepository = AccountRepository.getInstance()
    private val disposables = CompositeDisposable()
    private var incidentId: String? = null
    private var incident: Incident? = null

    val name = ObservableField<String>()
    val creationDate = ObservableField<String>()
    val status = ObservableField<String>()
    val incidentVariables = ObservableField<List<IncidentVariable>>()
    val elapsedTime = ObservableField<String>()
    val confirming = ObservableField<Boolean>()
    val messages = ObservableField<List<Message>>()
    val lastMessageDate = ObservableField<String>()
    val chatEnabled = ObservableField<Boolean>()
    var account: Account? = null

    val slackResult: l8.a_2<ChatResult> = l8.a_2.y0()

    private var hours = 0
    private var minutes = 0
    private var seconds = 0
    private var days = 0

    override fun onCleared() {
        super.onCleared()
        disposables.d()
    }

    fun openChat() {
        // The chat channel id is the incident id prefixed with "ibc_".
        val channelId = "ibc_${incidentId}"
        val accountId = account?.id ?: ""
        val organizationName = incident?.name ?: ""
        ChatActivity.launcher.openById(getApplication(), channelId, accountId, organizationName)
    }

    fun loadSlackData() {
        // Stays true while the request runs. The error handler resets it too, so a failure does
        // not leave it set.
        confirming.set(true)
        val accountId = account?.id ?: ""

        val disposable = applySchedulers(messageRepository.getSlackData(accountId, incidentId ?: ""))
          .z {
              confirming.set(false)
          }.subscribe({ response ->
              slackResult.onNext(ChatResult.ChatResultSuccess(response))
          }, {
              confirming.set(false)
              slackResult.onNext(ChatResult.ChatResultError)
          })

        disposable.addTo(disposables)
    }

    @VisibleForTesting
    protected open fun <T> applySchedulers(observable: n7.k_2<T>): n7.k_2<T> {
        return observable
          .i {
              observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
          }
    }

    fun setup(incidentId: String?) {
        this.incidentId = incidentId
        // The incident must be stored before startElapsedTimer, which reads its status and last
        // modified date.
        this.incident = messageRepository.getIncidentById(incidentId ?: "")

        name.set(incident?.name)
        creationDate.set(incident?.formattedCreationDate)
        status.set(incident?.status)
        // The variable values are copied into a new list, and a missing map gives an empty list.
        incidentVariables.set(ArrayList((incident?.variables?.values ?: emptyList()).toMutableList()))
        messages.set(incident?.notifications ?: emptyList())
        lastMessageDate.set(messages.get()?.get(0)?.formattedCreationDate)
        startElapsedTimer(incident?.creationDate ?: "")
        account = accountRepository.getAccountById(incident?.accountId ?: "")
        confirming.set(false)
        // Chat is enabled only when the organization is enabled and the incident itself allows
        // chat.
        chatEnabled.set(accountRepository.isOrganizationEnabled(incident?.accountId ?: "") && messageRepository.isChatEnabled(incident?.id ?: ""))
    }

    fun incidentsSubject(): l8.a_2<List<Incident>> {
        pa.a_2.a("size = %s", messageRepository.getIncidents())
        // Only an empty list triggers a load. A null list gives a null size, which is not 0, so it
        // triggers no load.
        if (messageRepository.getIncidents()?.size == 0) {
            messageRepository.loadIncidents()
        }
        return messageRepository.getIncidentsSubject()
    }

    private fun startElapsedTimer(creationDate: String) {
        val endTimeDateTime: DateTime

        // Open incidents are measured up to now, others up to their last modification.
        if (incident?.status?.toLowerCase() == "open") {
            endTimeDateTime = DateTime.now(DateTimeZone.UTC)
        } else {
            endTimeDateTime = DateTime(incident?.lastModifiedDate, DateTimeZone.UTC)
        }

        val creationDateTime = DateTime(creationDate)

        // Without month or year fields, whole days keep counting. For example, 26h 5s becomes 1
        // day, 2 hours, 0 minutes, 5 seconds.
        val duration = Period(creationDateTime, endTimeDateTime, PeriodType.forFields(arrayOf(DurationFieldType.seconds(),
          DurationFieldType.minutes(), DurationFieldType.hours(), DurationFieldType.days())))

        seconds = duration.seconds
        minutes = duration.minutes
        hours = duration.hours
        days = duration.days

        if (incident?.status?.toLowerCase() != "open") {

            updateElapsedTime(days, hours, minutes, seconds)

        } else {

            // Ticks every 1000 ms, starting at once, and carries seconds into minutes, minutes
            // into hours, and hours into days, like a clock.
            Timer().schedule(object : TimerTask() {
                override fun run() {
                    if (seconds < 59) {
                        seconds++
                    } else {
                        seconds = 0
                        if (minutes < 59) {
                            minutes++
                        } else {
                            minutes = 0
                            if (hours < 23) {
                                hours++
                            } else {
                                hours = 0
                                days++
                            }
                        }
                    }

                    updateElapsedTime(days, hours, minutes, seconds)
                }
            }, 0, 1000)
        }
    }

    /**
     * For example, (2, 3, 4, 5) gives "2d 03h 04m 05s", and (0, 3, 4, 5) gives "03h 04m 05s".
     */
    private fun updateElapsedTime(days: Int, hours: Int, minutes: Int, seconds: Int) {
        if (days >= 1) {
            elapsedTime.set(String.format("%dd %02dh %02dm %02ds", days, hours, minutes, seconds))
        } else {
            elapsedTime.set(String.format("%02dh %02dm %02ds", hours, minutes, seconds))
        }
    }
}
