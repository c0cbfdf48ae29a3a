/*
 * Holds the bindable state of one incident's details. selectIncident copies the chosen incident
 * from IncidentMessageRepository into observable fields that the layout reads, and remembers the
 * incident so a later join tap can look up its chat. The chat lookup runs on an IO thread, and its
 * outcome reaches the screen on the main thread through chatResults, as a success carrying the
 * response or as an error. selectIncident must run first, because onJoinChatClicked does nothing
 * while no incident is remembered. onCleared disposes the subscriptions.
 */
package com.teldetro.mobile.iv.recipient.ui.incidents

import android.app.Application
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import app.account.AccountRepository
import app.incident.IncidentMessageRepository
import com.teldetro.mobile.iv.recipient.data.model.entity.Incident
import com.teldetro.mobile.model.IncidentVariable
import com.teldetro.mobile.model.Message
import com.teldetro.mobile.util.DateUtil
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * State of the incident details screen (IncidentDetailsActivity and its binding): the selected
 * incident's title, status, variables and notifications, and the Slack chat lookup.
 */
class IncidentDetailsViewModel(application: Application) : AndroidViewModel(application) {

    private val messageRepository = IncidentMessageRepository.getInstance()
    private val accountRepository = AccountRepository.getInstance()
    private val disposables = CompositeDisposable()
    /**
     * A PublishSubject does not replay, so the screen has to subscribe to chatResults() before a
     * join tap, or that result is lost.
     */
    private val chatResults: PublishSubject<ChatResult> = PublishSubject.create()
    private var incident: Incident? = null

    @JvmField
    val title = ObservableField<String>()
    @JvmField
    val subject = ObservableField<String>()
    @JvmField
    val description = ObservableField<String>()
    @JvmField
    val label = ObservableField<String>()
    @JvmField
    val status = ObservableField<String>()
    @JvmField
    val incidentVariables = ObservableField<List<IncidentVariable>>()
    /**
     * This is the same ObservableField object as incidentVariables, so a set through either name
     * updates bindings to both.
     */
    @JvmField
    val variables = incidentVariables
    @JvmField
    val messages = ObservableField<List<Message>>()
    @JvmField
    val openChat = ObservableField<Boolean>(false)
    @JvmField
    val notificationsVisible = ObservableField<Boolean>(true)
    @JvmField
    var joinChatButton: Boolean? = null

    fun chatResults(): Observable<ChatResult> = chatResults

    fun incidents(): Observable<List<Incident>> = messageRepository.incidentsObservable()

    fun selectIncident(incidentId: String?) {
        // A null id is looked up as the empty string; when no incident is found, every field and
        // the remembered incident keep their previous values.
        val selected = messageRepository.getIncident(incidentId ?: "") ?: return
        incident = selected
        title.set(selected.name)
        status.set(selected.status)
        label.set(DateUtil.getDateTimeStringFromISO8601Format(selected.creationDate))
        // The newest notification gives the subject line and its text.
        val latest = selected.notifications.firstOrNull()
        subject.set(latest?.title)
        description.set(latest?.body)
        // Copies the map's values into a new list in the map's iteration order.
        incidentVariables.set(ArrayList(selected.variables.values))
        messages.set(selected.notifications)
        // Computed once per selection, and the second check is skipped when the organization is
        // not enabled.
        joinChatButton = accountRepository.isOrganizationEnabled(selected.accountId) &&
                messageRepository.hasDraleRelEnabled(selected.id)
    }

    /**
     * Looks up the incident's Slack channel; openChat is true while the lookup runs.
     */
    fun onJoinChatClicked() {
        val selected = incident ?: return
        openChat.set(true)
        // Each tap adds its own subscription without cancelling an earlier lookup that is still
        // running, so two quick taps can emit two results.
        disposables.add(
            messageRepository.fetchSlackData(selected.accountId, selected.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    openChat.set(false)
                    chatResults.onNext(ChatResult.ChatResultSuccess(response))
                }, {
                    openChat.set(false)
                    chatResults.onNext(ChatResult.ChatResultError)
                })
        )
    }

    fun onNotificationsClicked() {
        // Toggles the value: true gives false, and false or null gives true.
        notificationsVisible.set(notificationsVisible.get() != true)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing cancels a lookup still in flight, so its callbacks do not run after the
        // ViewModel is cleared.
        disposables.dispose()
    }
}
