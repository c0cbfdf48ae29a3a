/*
 * Shows one incident, chosen by the "incidentId" intent extra, and wires
 * `IncidentDetailsViewModel` into the bound layout. Incident variables are redrawn as table rows
 * and messages are fed to a `MessageAdapter` through data-binding property callbacks. Chat results
 * open a Slack deep link, and conversation updates set the join button label with an unread
 * marker. Rx subscriptions collect in `disposables`, and both property callbacks are kept in
 * fields, so `onDestroy` can detach them all. If the incident list lacks this id, the app is
 * restarted.
 */
package com.teldetro.mobile.iv.recipient.ui.incidents

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.text.style.SuperscriptSpan
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AppCenterLogger
import app.databinding.ChatListFragment
import app.databinding.TableRowIncidentVariablesBinding
import app.incident.ui.MessageAdapter
import app.ixvavik.ConversationListViewModel
import app.injection.Injector
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.ui.base.BaseActivity
import com.teldetro.mobile.iv.recipient.util.UiUtils
import com.teldetro.mobile.model.IncidentVariable
import com.teldetro.mobile.model.Message
import java.util.Locale

/**
 * The activity responsible for showing information related to a specific incident.
 */
class IncidentDetailsActivity : BaseActivity() {

    private lateinit var incidentDetailsViewModel: IncidentDetailsViewModel
    private lateinit var chatViewModel: ConversationListViewModel
    /**
     * Holds every Rx subscription made in `onCreate`; `onDestroy` clears it.
     */
    private val disposables = CompositeDisposable()
    /**
     * Created on the first messages change; later changes reuse it and only swap its list.
     */
    private var adapter: MessageAdapter? = null
    private var incidentId: String? = null
    /**
     * Kept only so `onDestroy` can remove the anonymous callback from the view model, which
     * survives configuration changes and would otherwise keep the old binding alive.
     */
    private var variablesCallback: Observable.OnPropertyChangedCallback? = null
    private var messagesCallback: Observable.OnPropertyChangedCallback? = null

    private fun setToolbarTitle() {
        supportActionBar?.setTitle(R.string.incident_details_top)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Injector.inject(this)

        super.onCreate(savedInstanceState)
        AppCenterLogger.logger.logEvent("Incident Details Viewed")
        // A missing extra leaves this null, so the incident check below matches only an incident
        // whose id is also null.
        incidentId = intent.getStringExtra("incidentId")
        val binding: ChatListFragment = DataBindingUtil.setContentView(this, R.layout.activity_incident_details)
        setSupportActionBar(binding.appBar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeActionContentDescription(R.string.back)
        binding.notificationsRv.layoutManager = LinearLayoutManager(this)

        incidentDetailsViewModel = ViewModelProviders.of(this).get(IncidentDetailsViewModel::class.java)
        disposables.addAll(
            incidentDetailsViewModel
                .chatResults()
                .subscribe { result ->
                    if (result is ChatResult.ChatResultSuccess) {
                        val intent = Intent(Intent.ACTION_VIEW)
                        // Tries the Slack app scheme first, built from the organization and
                        // channel ids of a successful result.
                        intent.data = Uri.parse("slack://channel?team=" + result.slackDataResponse.data?.organizationId + "&id=" + result.slackDataResponse.data?.chatChannelId)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        // When no installed app handles the slack scheme, the intent is retargeted
                        // to the channel URI from the same response.
                        if (intent.resolveActivity(application.packageManager) == null) {
                            intent.data = Uri.parse(result.slackDataResponse.data?.chatChannelUri ?: "")
                        }
                        // The fallback URI may also have no handler, so this failure shows the
                        // same toast as an error result.
                        try {
                            startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            Toast.makeText(this, R.string.chat_error, Toast.LENGTH_SHORT).show()
                        }
                    } else if (result is ChatResult.ChatResultError) {
                        Toast.makeText(this, R.string.chat_error, Toast.LENGTH_SHORT).show()
                    }
                }
        )

        incidentDetailsViewModel.variables.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                // Posts the view work to the UI thread whichever thread updated the field.
                runOnUiThread {
                    // The table is rebuilt from scratch on every change so rows never pile up.
                    binding.incidentVariablesList.removeAllViews()
                    (sender as ObservableField<List<IncidentVariable>>).get()?.forEach { incidentVariable ->
                        val values = incidentVariable.values
                        // Skips variables with nothing to show; for example `[""]` is skipped,
                        // while `["", "x"]` is kept.
                        if (values == null || values.isEmpty() || (values.size == 1 && values[0] == "")) {
                            return@forEach
                        }
                        val tableRow = TableRowIncidentVariablesBinding.inflate(layoutInflater, binding.incidentVariablesList, false)
                        // Strips leading and trailing whitespace and control characters
                        with(TextUtils.join("\n", incidentVariable.values!!).trim { it <= ' ' }) {
                            // Only highlighted variables get a bold name, keeping the current
                            // typeface family.
                            if (incidentVariable.shouldHighlight) {
                                tableRow.txtVariableName.setTypeface(tableRow.txtVariableName.typeface, Typeface.BOLD)
                            }
                            tableRow.txtVariableName.text = incidentVariable.name
                            // Multi-valued variables appear one per line; for example `["a", "b
                            // "]` becomes "a\nb".
                            tableRow.txtVariableValue.text = this
                        }
                        binding.incidentVariablesList.addView(tableRow.root)
                    }
                }
            }
        }.also { variablesCallback = it })

        incidentDetailsViewModel.messages.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                // A fresh observer is built on every change, but only the first one is registered,
                // when the adapter is created.
                val observer = object : RecyclerView.AdapterDataObserver() {
                    override fun onChanged() {
                        super.onChanged()
                        // Posting defers the scroll until after layout, so the screen returns to
                        // the top once new messages are bound.
                        binding.activityDetailsSv.post {
                            binding.activityDetailsSv.scrollTo(0, 0)
                        }
                    }
                }
                // Reuses the adapter, replacing its list and redrawing everything.
                if (adapter != null) {
                    adapter?.setMessages((sender as ObservableField<List<Message>>).get())
                    adapter?.notifyDataSetChanged()
                } else {
                    // The first change needs a non-null list; `!!` throws otherwise.
                    adapter = MessageAdapter((sender as ObservableField<List<Message>>).get()!!)
                    adapter?.registerAdapterDataObserver(observer)
                    binding.notificationsRv.adapter = adapter
                    adapter?.notifyDataSetChanged()
                }
            }
        }.also { messagesCallback = it })

        disposables.addAll(
            incidentDetailsViewModel
                .incidents()
                .subscribe {
                    // A null or empty list, or one without this id, takes the restart path instead
                    // of selecting the incident.
                    if (it != null && it.isNotEmpty() && it.any { incident -> incident.id == incidentId }) {
                        incidentDetailsViewModel.selectIncident(incidentId)
                    } else {
                        UiUtils.restartApp()
                    }
                }
        )

        // The conversation for this incident is found by this prefixed id.
        var channelId = "ibc_" + incidentId

        chatViewModel = ViewModelProviders.of(this).get(ConversationListViewModel::class.java)
        // Bridges the view model's conversations stream into RxJava 3 with LATEST backpressure,
        // and wraps the subscription so the RxJava 3 composite can dispose it.
        disposables.addAll(
            io.reactivex.rxjava3.core.Observable.fromPublisher(chatViewModel.conversations.toFlowable(io.reactivex.BackpressureStrategy.LATEST))
                .subscribe { conversations ->
                    conversations!!.filter {
                        it.conversation.id == channelId
                    }.forEach { conversationInfo ->
                        val buttonTitle = getString(R.string.join_conversation).uppercase(Locale.getDefault())
                        // With unread messages, the dot string is appended after a space. The span
                        // from `index` to `index + 2` superscripts that space and the first dot
                        // character at half size; for "JOIN", chars 4–5.
                        if (conversationInfo.unreadCount > 0) {
                            val buttonTitleWithDotInIt = SpannableString("$buttonTitle ${getString(R.string.join_conversation_dot)}")
                            val index = buttonTitle.length
                            buttonTitleWithDotInIt.setSpan(SuperscriptSpan(), index, index + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            buttonTitleWithDotInIt.setSpan(RelativeSizeSpan(0.5f), index, index + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            binding.conversationLabel.text = buttonTitleWithDotInIt
                        } else {
                            binding.conversationLabel.text = buttonTitle
                        }
                    }
                }
                .let { d -> Disposable.fromAction(d::dispose) }
        )

        // The binding gets the view model only after all callbacks and subscriptions are in place.
        binding.viewModel = incidentDetailsViewModel

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow just closes this screen.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The title is reapplied each time the menu is prepared.
        setToolbarTitle()

        return super.onPrepareOptionsMenu(menu)
    }

    override fun onDestroy() {
        // `clear` disposes all subscriptions, so no result reaches this destroyed activity.
        disposables.clear()
        variablesCallback?.let { incidentDetailsViewModel.variables.removeOnPropertyChangedCallback(it) }
        messagesCallback?.let { incidentDetailsViewModel.messages.removeOnPropertyChangedCallback(it) }
        super.onDestroy()
    }
}
