/*
 * Tells the fragment whether this thread's conversation has unread messages, each time a
 * conversation list arrives.
 */
package com.teldetro.mobile.iv.recipient.ui.message.messagedetail

import app.ixvavik.ConversationInfo

internal class ConversationsCallback(private val threadId: String, private val fragment: MessageDetailFragment) :
    (List<ConversationInfo>) -> Unit {
    override fun invoke(conversations: List<ConversationInfo>) {
        conversations.map {
            // Thread id 42 matches only conversation id ibc_42.
            if (it.conversation.id == "ibc_$threadId") {
                fragment.updateJoinConversationText(it.unreadCount > 0)
            }
        }
    }
}
