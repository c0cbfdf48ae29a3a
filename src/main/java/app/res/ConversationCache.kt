/*
 * Keeps a process-wide record of chat conversations and subscribes each new one for live updates.
 * observeConversations watches the repository's conversation LiveData for the app's lifetime.
 * addNewConversations subscribes through ChatManager only those conversations whose id and account
 * pair is new. loadConversation pulls new messages for a conversation's entries and marks them
 * unread.
 */
package app.res

import androidx.lifecycle.Observer
import androidx.lifecycle.ProcessLifecycleOwner
import app.dralerel.ChatHistorySync
import app.dralerel.ChatManager
import com.teldetro.mobile.incidentchatmodule.db.ChatRepository
import com.teldetro.mobile.incidentchatmodule.model.db.Conversation
import com.teldetro.mobile.util.EBLibUtils

object ConversationCache {

    /**
     * Needs EBLibUtils.application to be set before the object is first touched, or initialization
     * throws.
     */
    private val database = ChatRepository.getInstance(EBLibUtils.application!!)
    private val conversations = mutableListOf<Conversation>()

    fun loadConversation(conversationId: String) {
        val chatHistorySync = ChatHistorySync()
        database.getConversationList(conversationId)
            ?.forEach { chatHistorySync.loadNewMessages(it, markUnread = true)}
    }

    fun observeConversations() {
        database.liveConversations().observe(ProcessLifecycleOwner.get(),
            Observer(this@ConversationCache::addNewConversations)
        )
    }

    /**
     * Matching uses the id and accountId pair, so one id under two accounts is subscribed twice;
     * entries are only ever added.
     */
    private fun addNewConversations(conversations: List<Conversation>) {
        val existing = this.conversations.map { Pair(it.id, it.accountId) }
        conversations
            .filter { it -> !existing.contains(Pair(it.id, it.accountId)) }
            .forEach { it ->
                ChatManager.subscribeAndListen(it)
                this.conversations.add(it)
            }
    }
}
