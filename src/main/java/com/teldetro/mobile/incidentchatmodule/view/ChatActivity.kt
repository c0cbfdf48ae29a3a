/*
 * Shows one conversation. The Launcher builds intents from a Conversation or looks one up by ID,
 * and onCreate records it as recent in ChatViewModel before hosting a DraleRelFragment under a
 * toolbar. The toolbar title follows conversationDetailsStream. The details menu item pushes into
 * menuClicks, which is combined with the latest details to open ChatDetailsActivity for a result,
 * and when that screen returns the expected result code the chat closes as well. While the screen
 * is resumed, the conversation ID sits in ChatMessageHelper.cachedToken, and it is cleared again
 * on pause.
 */
package com.teldetro.mobile.incidentchatmodule.view

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.analytics.AppCenterLogger
import app.network.AppConfig
import app.binding.ChatContainerBinding
import app.chat2.ChatMessageHelper
import app.ixvavik.ChatViewModel
import logging.Logger
import res.ColorResources
import app.res.LayoutIds
import res.MenuResources
import app.res.StringResources
import app.res.ViewIds
import com.teldetro.mobile.incidentchatmodule.db.ChatRepository
import com.teldetro.mobile.incidentchatmodule.model.db.Conversation
import com.teldetro.mobile.util.EBLibUtils
import com.teldetro.mobile.util.ScreenUtil

class ChatActivity : AppCompatActivity() {

    private lateinit var viewModel: ChatViewModel
    private lateinit var binding: ChatContainerBinding
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    /**
     * Acts as a latch: it keeps the last tap so that combineLatest can pair it with details that
     * arrive later.
     */
    private val menuClicks = io.reactivex.subjects.BehaviorSubject.create<Boolean>()

    companion object Launcher {
        fun createIntent(context: Context, conversation: Conversation): Intent {
            val intent = Intent(context, ChatActivity::class.java).apply {
                putExtra("ID", conversation.id)
                putExtra("ACCOUNT_ID", conversation.accountId)
                putExtra("NAME", conversation.name)
                // A null chat type is sent as an empty string, so the receiver reads a non-null
                // value for this key.
                putExtra("CHAT_TYPE", conversation.chatType ?: "")
                // The token comes from the first authenticated user whose account matches the
                // conversation; with no match, the extra is stored as null.
                putExtra(
                    "TOKEN",
                    AppConfig.getAuthenticatedUserTokens()
                        .firstOrNull { it.accountId == conversation.accountId }?.token
                )
                // An Application context has no task of its own, so starting an activity from it
                // requires FLAG_ACTIVITY_NEW_TASK.
                if (context is Application)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            return intent
        }

        fun start(context: Context, conversation: Conversation) {
            val intent = createIntent(context, conversation)
            context.startActivity(intent)
        }

        @JvmStatic
        fun openById(context: Context, conversationId: String, accountId: String, conversationName: String) {
            var conversation = Conversation().apply {
                this.id = conversationId
                this.name = conversationName
                this.accountId = accountId
            }
            // Conversation IDs with the ibc_ prefix are marked as INCIDENT chats before the
            // lookup; all others keep a null chat type.
            if (conversationId.startsWith("ibc_")) {
                conversation.chatType = "INCIDENT"
            }
            val chatRepository =
                ChatRepository.getInstance(EBLibUtils.application!!)
            // The lookup runs asynchronously, and the chat opens only when it yields a
            // conversation; a null result opens nothing.
            chatRepository.getConversationAsync(conversation, {
                if (it != null)
                    start(context, it)
            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 7331 is the request code ChatDetailsActivity.start uses
        if (requestCode == 7331 && resultCode == 1337) {
            this.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(ChatViewModel::class.java)
        ScreenUtil.setSystemBarColor(this, ColorResources.app_bar_bg)
        // Data binding sets the content view and returns the binding in one step, so the toolbar
        // is available on the next line.
        binding = DataBindingUtil.setContentView(this, LayoutIds.activity_chat)
        setSupportActionBar(binding.appBar.toolbar)
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            title = getString(StringResources.chat)
        }
        // Each emission renames the toolbar, replacing the generic chat title set above.
        val detailsSubscription = viewModel.conversationDetailsStream
            .subscribe({
                supportActionBar?.title = it.conversation.name
            }, {
                Logger.e(ChatActivity::class.java.simpleName, "error in getting conversation")
            })
        disposables.add(detailsSubscription)
        // Emits only once both a menu tap and a details value exist, and again whenever either one
        // changes; a tap made before the details load is acted on when they arrive.
        val menuSubscription = io.reactivex.rxkotlin.Observables.combineLatest(menuClicks, viewModel.conversationDetailsStream)
            .subscribe({
                navigateToDetails(it.second)
            }, {
                Logger.e(ChatActivity::class.java.simpleName, "error in getting conversation")
            })
        disposables.add(menuSubscription)
        val chatFragment = DraleRelFragment()
        // The conversation is saved as recent only if the intent carries an ID; the other extras
        // may be null.
        intent.getStringExtra("ID")?.let {
            viewModel.saveRecentConversation(
                it, intent.getStringExtra("ACCOUNT_ID"),
                intent.getStringExtra("NAME"),
                intent.getStringExtra("CHAT_TYPE"),
            )
        }
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(binding.chatContainer.id, chatFragment).commit()
        AppCenterLogger.log("Chat Viewed")
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        this.menuInflater.inflate(MenuResources.in_chat_menu, menu)

        // Returning true without calling super keeps the inflated menu shown.
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            ViewIds.chat_details_menuitem -> {
                menuClicks.onNext(true)
                true
            }
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item);
        }
    }

    override fun onPause() {
        super.onPause()
        ChatMessageHelper.cachedToken = null
    }

    override fun onResume() {
        super.onResume()
        // Set on resume and cleared on pause, so the helper holds this conversation's ID only
        // while the chat is in the foreground.
        ChatMessageHelper.cachedToken = intent.getStringExtra("ID")
    }

    private fun navigateToDetails(details: ChatViewModel.ConversationDetails) {
        // Without an authenticated token that carries both an account ID and a token, the tap is
        // dropped silently.
        val accountId = details.authenticatedToken?.accountId ?: return
        val token = details.authenticatedToken?.token ?: return
        // A missing conversation name is passed as an empty string.
        ChatDetailsActivity.start(
            this, accountId,
            details.conversation.id, details.conversation.name ?: "",
            token
        )
    }
}
