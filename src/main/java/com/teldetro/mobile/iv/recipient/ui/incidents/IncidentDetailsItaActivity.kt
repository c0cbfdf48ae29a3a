/*
 * Shows one incident's details, using the incidentId and accountId passed in the launching intent.
 * onCreate sets up the data-binding layout and the IncidentDetailViewModel, styles the toolbar,
 * and only then calls bindViewModel. bindViewModel loads data and watches the view model's
 * LiveData for variables, messages, chat state and the confirming flag. It also subscribes to the
 * chat conversation list to keep the unread count current. Message taps go through
 * MessageActionHandler, either to the detail screen or to a confirmation dialog that calls
 * confirmMessage. onDestroy stops the view model's timer and drops the chat subscription.
 */
package com.teldetro.mobile.iv.recipient.ui.incidents

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import app.ixvavik.ConversationInfo
import app.ixvavik.ConversationListViewModel
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.ui.base.BaseActivity
import com.teldetro.mobile.iv.recipient.ui.message.messagedetail.MessageDetailActivity
import com.teldetro.mobile.model.IncidentVariable
import com.teldetro.mobile.model.Message
import com.teldetro.mobile.util.EBActionBarUtils
import com.teldetro.mobile.util.ScreenUtil
import app.databinding.AbstractIncidentDetailBinding
import app.incidents.IncidentVariableAdapter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import app.ui.text.ExpandableTextHelper

class IncidentDetailsItaActivity : BaseActivity() {
    private var incidentId: String? = null
    private var accountId: String? = null
    private lateinit var incidentDetailsViewModel: IncidentDetailViewModel
    private lateinit var chatViewModel: ConversationListViewModel
    private lateinit var mBinding: AbstractIncidentDetailBinding
    private var titleController: ExpandableTextHelper? = null
    private val disposables = CompositeDisposable()

    // Posts the unread count of the chat conversation that belongs to this incident
    private inner class IncidentMessageObserver(private val conversationId: String) : (List<ConversationInfo>) -> Unit {
        override fun invoke(list: List<ConversationInfo>) {
            // If several conversations match, each one posts in turn; postValue hands the value to
            // the main thread, so only the last posted count may reach observers.
            list.filter {
                it.conversation.id == conversationId
            }.forEach {
                incidentDetailsViewModel.unreadCount.postValue(it.unreadCount)
            }
        }
    }

    /**
     * Receives the adapter's callbacks: a confirm tap opens the confirmation dialog, and any other
     * tap opens the message detail screen.
     */
    private inner class MessageActionHandler : MessagesAdapter.MessageClickListener {
        override fun onConfirmClick(message: Message) {
            showConfirmDialog(message)
        }
        override fun onMessageClick(message: Message) {
            openMessageDetail(message)
        }
    }

    private var variablesAdapter: IncidentVariableAdapter? = null
    private var messagesAdapter: MessagesAdapter? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra leaves the field null, and bindViewModel then skips setup and loading.
        incidentId = intent.getStringExtra("incidentId")
        accountId = intent.getStringExtra("accountId")
        mBinding = DataBindingUtil.setContentView<AbstractIncidentDetailBinding>(this, R.layout.activity_incident_detals_ita)
        incidentDetailsViewModel = ViewModelProviders.of(this)[IncidentDetailViewModel::class.java]
        // The layout's binding expressions observe the view model's LiveData only after a
        // lifecycle owner is set.
        mBinding.lifecycleOwner = this
        mBinding.viewModel = incidentDetailsViewModel
        setSupportActionBar(mBinding.appBar.toolbar)
        supportActionBar?.run {
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }
        supportActionBar?.setHomeActionContentDescription(R.string.back)
        val color = ContextCompat.getColor(this, R.color.task_banner_bg)
        EBActionBarUtils.setActionBarColors(this, mBinding.appBar.toolbar, Color.WHITE, color)
        ScreenUtil.setSystemBarColorInt(this, color)
        mBinding.appBar.toolbar.elevation = 0f
        mBinding.appBar.toolbar.title = ""
        // A tap reads the loaded incident's name and passes it to the expandable text helper.
        mBinding.tvIncidentName.setOnClickListener { v: View -> onTitleClick(v) }
        bindViewModel()
    }

    private fun bindViewModel() {
        val viewModel = incidentDetailsViewModel
        val incidentId = incidentId
        val accountId = accountId
        // Observers are registered whether or not both ids are present; without setup, they only
        // receive whatever the view model already holds.
        if (incidentId != null && accountId != null) {
            viewModel.setup(incidentId, accountId)
            viewModel.loadMessages()
        }
        viewModel.incidentVariables.observe(this) {
            updateVariables(it)
        }
        viewModel.messages.observe(this) {
            showMessages(it)
        }
        viewModel.slackState.observe(this) {
            handleChatResult(it)
        }
        viewModel.confirming.observe(this) {
            handleLoadingState(it)
        }
        // Built from the local copy of incidentId, so incident 42 gives "ibc_42".
        val conversationId = "ibc_$incidentId"
        chatViewModel = ViewModelProviders.of(this)[ConversationListViewModel::class.java]

        // The handle's dispose is wrapped in an Rx Disposable, so disposables.clear() in onDestroy
        // ends this subscription.
        chatViewModel.conversations.subscribe(IncidentMessageObserver(conversationId)).let { d -> Disposable.fromAction(d::dispose) }.addTo(disposables)
    }

    private fun handleChatResult(result: ChatResult?) {
        if (result is ChatResult.ChatResultSuccess) {
            val intent = Intent(Intent.ACTION_VIEW)
            // Deep link combining the organization id and chat channel id from the success
            // payload.
            intent.data = Uri.parse("slack://channel?team=" + result.slackDataResponse.data?.organizationId + "&id=" + result.slackDataResponse.data?.chatChannelId)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Fall back to the web URI when no app handles the Slack deep link
            if (intent.resolveActivity(application.packageManager) == null) {
                intent.data = Uri.parse(result.slackDataResponse.data?.chatChannelUri ?: "")
            }
            // The check is repeated after the fallback, so if neither URI resolves, nothing is
            // started and no error is shown.
            if (intent.resolveActivity(application.packageManager) != null) {
                startActivity(intent)
            }
        } else if (result is ChatResult.ChatResultError) {
            Toast.makeText(this, R.string.chat_error, Toast.LENGTH_SHORT).show()
        }
    }

    private fun handleLoadingState(loading: Boolean?) {
        showLoading(loading!!)
    }

    private fun onTitleClick(v: View?) {
        // Falls back to an empty string while the incident has not loaded.
        val text: String = incidentDetailsViewModel.incident.value?.name ?: ""
        setTitleText(text)
    }

    private fun updateVariables(variables: List<IncidentVariable>) {
        // Keeps a variable only if it has at least one value and that value is not a lone empty
        // string: null and [""] are dropped, ["", "x"] is kept.
        val shownVariables = variables.filter {
            val values = it.values
            values != null && values.isNotEmpty() && !(values.size == 1 && values[0] == "")
        }
        // The heading and the list are hidden or shown together, so an empty section never
        // appears.
        if (shownVariables.isEmpty()) {
            mBinding.tvIncidentInfo.visibility = View.GONE
            mBinding.rvVariables.visibility = View.GONE
        } else {
            mBinding.tvIncidentInfo.visibility = View.VISIBLE
            mBinding.rvVariables.visibility = View.VISIBLE
            // A new adapter is created on every update instead of reusing the old one.
            variablesAdapter = IncidentVariableAdapter()
            mBinding.rvVariables.adapter = variablesAdapter
            variablesAdapter?.setVariables(shownVariables)
        }
    }

    fun showLoading(loading: Boolean) {
        // false calls dismissDialog, which closes the base activity's current dialog.
        if (loading) showProgressDialog(R.string.loading)
        else dismissDialog()
    }

    fun setTitleText(text: String) {
        // Created lazily on first use and then reused, so tvIncidentName is wrapped only once.
        if (titleController == null) {
            titleController = ExpandableTextHelper(mBinding.tvIncidentName)
        }
        titleController?.setText(text)
    }

    private fun showMessages(messages: List<Message>?) {
        // Each emission builds a new adapter and listener; the heading shows only for a non-empty
        // list, and null counts as empty.
        messagesAdapter = MessagesAdapter()
        messagesAdapter?.listener = MessageActionHandler()
        mBinding.rvNotifications.adapter = messagesAdapter
        messagesAdapter?.messages = messages
        mBinding.tvNotifications.visibility = if (!messages.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    fun openMessageDetail(message: Message) {
        val intent = Intent(this, MessageDetailActivity::class.java)
        intent.putExtra("accountId", accountId)
        // The id is sent as a string, and the public-zone flag is always false here.
        intent.putExtra("message_id", message.id.toString())
        intent.putExtra("PublicIncidentZone", false)
        startActivity(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear() disposes the chat subscription but leaves the composite usable.
        incidentDetailsViewModel.stopTimer()
        disposables.clear()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var handled = false
        val id = item.itemId
        // The toolbar's Up arrow behaves like the back button.
        if (id == android.R.id.home) {
            onBackPressed()
            handled = true
        } else handled = super.onOptionsItemSelected(item)
        return handled
    }

    fun showConfirmDialog(message: Message) {
        // Any exception from building or showing the dialog is swallowed, so the dialog simply
        // does not appear; setCancelable(false) means only the buttons close it.
        try {
            AlertDialog.Builder(this)
                    .setMessage(R.string.want_to_confirm_to_receive_this_message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.confirm) { dialog: DialogInterface?, which: Int -> onConfirmReceive(message, dialog, which) }
                    .setNegativeButton(android.R.string.cancel) { dialog, which -> onCancelReceive(dialog, which) }
                    .show()
        } catch (ignored: Exception) {
        }
    }

    private fun onConfirmReceive(message: Message, dialog: DialogInterface?, which: Int) {
        // The positive button dismisses the dialog on its own; this only triggers the confirmation
        // in the view model.
        incidentDetailsViewModel.confirmMessage(message)
    }

    private fun onCancelReceive(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
