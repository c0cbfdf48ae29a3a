/*
 * Turns a stored conversation summary into ConversationDetails with messages ordered by timestamp,
 * oldest first, and with contacts and receipts left empty for later stages. A missing timestamp
 * counts as 0, so such messages sort to the front. The sort is stable, so equal timestamps keep
 * their stored order.
 */
package app.ixvavik

import com.teldetro.mobile.incidentchatmodule.model.db.ChatMessage
import com.teldetro.mobile.incidentchatmodule.model.db.ConversationWithDetails

object DetailsMapper : (ConversationWithDetails) -> ChatViewModel.ConversationDetails {
    override fun invoke(summary: ConversationWithDetails): ChatViewModel.ConversationDetails {
        return ChatViewModel.ConversationDetails(
            summary.conversation,
            summary.joinedParticipants,
            emptyList(),
            summary.chatMessages.sortedWith(TimestampComparator()),
            emptyList()
        )
    }

    private class TimestampComparator : Comparator<ChatMessage> {
        override fun compare(o1: ChatMessage, o2: ChatMessage): Int = compareValues(o1.timeStamp ?: 0L, o2.timeStamp ?: 0L)
    }
}
