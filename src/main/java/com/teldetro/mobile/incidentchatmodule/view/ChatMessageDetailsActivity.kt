/*
 * Shows who has seen a chat message and who it was delivered to. `start` puts the conversation,
 * message and account ids into the intent. `onCreate` reads them, sets up the toolbar and
 * participant list, opens a progress dialog and subscribes to `getMessageDetails`. On success the
 * `seenBy` and `deliveredTo` lists go to the adapter; on success or error the dialog is dismissed.
 * The subscription is held in `disposables`, and `onDestroy` closes the dialog before disposing
 * it.
 */
package com.teldetro.mobile.incidentchatmodule.view

import android.app.Application
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.tab.ParticipantAdapter
import app.binding.ActivityParticipantsBinding
import app.ixvavik.ChatViewModel
import app.ixvavik.MessageDetailsViewModel
import app.res.StringResources
import app.res.ColorIds
import logging.Logger
import com.teldetro.mobile.util.ScreenUtil
import com.teldetro.mobile.widget.ProgressDialogHolder
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class ChatMessageDetailsActivity : AppCompatActivity() {

    private val disposables = CompositeDisposable()
    private lateinit var viewModel: MessageDetailsViewModel
    private lateinit var secondaryViewModel: ChatViewModel
    private lateinit var participantsAdapter: ParticipantAdapter
    private lateinit var binding: ActivityParticipantsBinding
    private var dialog: ProgressDialog? = null

    companion object {
        private const val conversationIdKey = "CONVERSATION_ID"
        private const val messageIdKey = "MESSAGE_ID"
        private const val accountIdKey = "ACCOUNT_ID"

        fun start(context: Context, conversationId: String, messageId: String, accountId: String) {
            val intent = Intent(context, ChatMessageDetailsActivity::class.java)
            intent.putExtra(conversationIdKey, conversationId)
            intent.putExtra(messageIdKey, messageId)
            intent.putExtra(accountIdKey, accountId)
            // Starting an activity from an application context needs `FLAG_ACTIVITY_NEW_TASK`,
            // because there is no existing task to join. An `Activity` context starts it in the
            // caller's own task.
            if (context is Application) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Cancels the dialog only if it exists and is showing. Any exception from the cancel is
     * swallowed, so the caller goes on the same way whether or not the dialog's window is still
     * attached.
     */
    public fun dismissDialog() {
        try {
            if (dialog != null && dialog?.isShowing == true) {
                dialog?.cancel()
            }
        } catch (ex: Exception) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val messageId = intent.getStringExtra(messageIdKey)
        val conversationId = intent.getStringExtra(conversationIdKey)
        intent.getStringExtra(accountIdKey)

        binding = ActivityParticipantsBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        setSupportActionBar(binding.appBar.toolbar)
        supportActionBar?.setTitle(getString(StringResources.message_details))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        ScreenUtil.setSystemBarColor(this, ColorIds.app_bar_bg)

        viewModel = ViewModelProvider(this).get(MessageDetailsViewModel::class.java)
        secondaryViewModel = ViewModelProvider(this).get(ChatViewModel::class.java)

        participantsAdapter = ParticipantAdapter()
        binding.participantsList.layoutManager = LinearLayoutManager(this)
        binding.participantsList.adapter = participantsAdapter
        binding.participantsList.addItemDecoration(
            DividerItemDecoration(
                binding.participantsList.context,
                DividerItemDecoration.VERTICAL
            )
        )

        // The dialog opens before the ids are checked. A request is made only when both ids are
        // present; otherwise the dialog stays up until `onDestroy` dismisses it.
        showProgressDialog(getString(StringResources.loading))
        if (conversationId != null && messageId != null) {
            val result = viewModel.getMessageDetails(conversationId, messageId)
                .subscribe(
                    {
                        // Both receipt lists from the one result are passed together, so the
                        // adapter updates read and delivered state at once.
                        participantsAdapter.updateReadReceipts(it.seenBy, it.deliveredTo)
                        dismissDialog()
                    },
                    {
                       Logger.e(ChatMessageDetailsActivity::class.java.simpleName,"error in getting chat dettails")
                       dismissDialog()
                    }
                )

            // Adding the subscription to `disposables` lets `onDestroy` stop it, so no adapter or
            // dialog callback runs after the activity is destroyed.
            result.addTo(disposables)
        }
    }

    override fun onDestroy() {
        // The dialog is closed before `super.onDestroy()`, while the activity's window, which the
        // dialog belongs to, still exists.
        dismissDialog()
        super.onDestroy()
        disposables.dispose()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Runs the back handling and then also calls `finish()`, and the event is reported
                // as consumed.
                onBackPressed()
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Any earlier dialog is dismissed first, so at most one dialog is held in `dialog`. When the
     * activity is finishing, no dialog is shown and the reference is cleared.
     */
    public fun showProgressDialog(message: String?) {
        try {
            if (!this.isFinishing) {
                dismissDialog()
                dialog = ProgressDialogHolder().getDialog(this)
                dialog?.setMessage(message)
                dialog?.show()
            } else {
                dialog = null
            }
        } catch (ex: Exception) {
        }
    }

}
