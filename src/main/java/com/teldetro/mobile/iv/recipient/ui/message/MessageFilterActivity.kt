/*
 * Lists the messages for one account, or for the special keys "Keyword" and "Incident", taken from
 * the intent's "accountId" extra. onCreate binds the layout, registers on the default EventBus,
 * sets the toolbar title and adapter, then loads messages. Loading runs the repository query on an
 * io thread and shows the result on the main thread, switching between the list and an empty view.
 * Tapping a row opens incident details, and a row action opens message detail. A reload event on
 * the bus repeats the load, and onDestroy disposes pending loads and unregisters from the bus.
 */
package com.teldetro.mobile.iv.recipient.ui.message

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.kotlin.addTo
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.account.AccountRepository
import app.databinding.ListWithEmptyBinding
import app.incident.IncidentMessageRepository
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.domain.MessagesEvent
import com.teldetro.mobile.iv.recipient.ui.base.EBActionBarActivity
import com.teldetro.mobile.iv.recipient.ui.incidents.IncidentDetailsItaActivity
import com.teldetro.mobile.iv.recipient.ui.message.messagedetail.MessageDetailActivity
import com.teldetro.mobile.model.Message
import com.teldetro.mobile.util.Constant
import io.reactivex.rxjava3.core.Observable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MessageFilterActivity : EBActionBarActivity() {
    private lateinit var binding: ListWithEmptyBinding
    private lateinit var messagesAdapter: MessagesAdapter
    private val disposables = CompositeDisposable()
    /**
     * The toolbar gets a lambda that reads this field rather than a fixed string.
     */
    private var title = ""
    /**
     * Set from the intent in setupViews; while it is null, subscribeMessages starts no query.
     */
    var accountId: String? = null
        private set

    /**
     * Supplies the "PublicIncidentZone" flag for message detail by checking the type of the
     * account that owns the message.
     */
    private fun isPublicIncident(message: Message): Boolean {
        val accountRepository = AccountRepository.getInstance()
        // A null belongToId throws here. Only an account of type 6 counts as a public incident.
        return accountRepository.getAccountById(message.belongToId!!)?.type == Constant.ACCOUNT_TYPE_ANONYMOUS
    }

    private fun openIncidentDetails(message: Message) {
        val intent = Intent(this, IncidentDetailsItaActivity::class.java)
        intent.putExtra("accountId", message.belongToId)
        intent.putExtra("incidentId", message.incidentId)
        intent.putExtra("message_id", message.id)
        startActivity(intent)
    }

    /**
     * A null message opens nothing.
     */
    private fun openMessageDetail(message: Message?) {
        if (message == null) return
        val intent = Intent(this, MessageDetailActivity::class.java)
        intent.putExtra("accountId", message.belongToId)
        intent.putExtra("message_id", message.id)
        intent.putExtra("message_source", message.source)
        intent.putExtra("PublicIncidentZone", isPublicIncident(message))
        startActivity(intent)
    }

    private fun showMessages(messages: List<Message>?) {
        // Closes the loading dialog that subscribeMessages opened.
        dismissDialog()
        if (!messages.isNullOrEmpty()) {
            binding.rvMessages.visibility = View.VISIBLE
            binding.tvEmpty.visibility = View.GONE
            messagesAdapter.updateMessages(messages)
        } else {
            binding.rvMessages.visibility = View.GONE
            binding.tvEmpty.visibility = View.VISIBLE
        }
    }

    private fun queryMessages(accountId: String?): List<Message> {
        val messageRepository = IncidentMessageRepository.getInstance()
        // For example, "Incident" reads findPublicIncidentMessages and a regular account id reads
        // that account's messages; a null repository result becomes an empty list in each case.
        return when {
            "Keyword" == accountId -> messageRepository.getPublicIncidentMessages() ?: emptyList()
            "Incident" == accountId -> messageRepository.findPublicIncidentMessages() ?: emptyList()
            else -> messageRepository.getMessagesByAccount(accountId!!) ?: emptyList()
        }
    }

    /**
     * The returned Disposable is kept in disposables, so a query still running when the activity
     * is destroyed can be cancelled.
     */
    @SuppressLint("CheckResult")
    private fun subscribeMessages() {
        showProgressDialog(R.string.loading)
        if (accountId == null) return
        // The lambda reads the accountId property when it runs, not the value passed to just.
        val subscription = Observable.just(accountId!!)
            .map { queryMessages(accountId) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { messages -> showMessages(messages) }
        subscription.addTo(disposables)
    }

    /**
     * Must run before subscribeMessages, because it sets accountId and creates the adapter that
     * showMessages fills.
     */
    private fun setupViews() {
        setupToolbar(binding.appBar.toolbar, { title })
        accountId = intent.getStringExtra("accountId")
        // For a regular account the title is the "account_name" extra; if that extra is absent,
        // toString on null yields the text "null".
        title = when {
            "Keyword" == accountId -> getString(R.string.subscriptions)
            "Incident" == accountId -> getString(R.string.alert)
            else -> intent.getStringExtra("account_name").toString()
        }
        messagesAdapter = MessagesAdapter(this, object : MessagesAdapter.OnItemClickListener {
            override fun onItemSelected(holder: View?, message: Message, position: Int) {
                // Selection is not handled on this screen.
            }

            // Tapping a row opens incident details.
            override fun onItemClick(view: View, message: Message) {
                openIncidentDetails(message)
            }

            // The row action opens message detail instead.
            override fun onItemAction(message: Message, position: Int) {
                openMessageDetail(message)
            }
        })
        binding.rvMessages.layoutManager = LinearLayoutManager(this)
        binding.rvMessages.adapter = messagesAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_message_filter)
        // Default title, replaced in setupViews.
        title = getString(R.string.events)
        // Registration here is paired with the unregister call in onDestroy, so the bus drops its
        // reference to the activity.
        EventBus.getDefault().register(this)
        setupViews()
        subscribeMessages()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Only reload-specific-message events trigger a reload; each one re-runs the whole query with
     * the accountId property and adds another subscription to disposables.
     */
    @Subscribe
    fun onEvent(event: MessagesEvent) {
        if (event.eventType == MessagesEvent.ACTION_RELOAD_SPECIFIC_MESSAGE) {
            val accountId = event.data as String?
            subscribeMessages()
        }
    }

    companion object {
    }
}
