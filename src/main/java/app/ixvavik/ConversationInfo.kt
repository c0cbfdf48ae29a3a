/*
 * Wraps one conversation with its last message, last sender, unread count and active participants.
 * The local user is found through the authenticated token for the conversation's account, fetched
 * anew on each access, and is left out of the remote participants. contentHash folds the shown
 * fields into one sum, so participant order does not change it.
 */
package app.ixvavik

import app.network.AppConfig
import app.network.UserTokenInfo
import com.teldetro.mobile.incidentchatmodule.model.db.ChatMessage
import com.teldetro.mobile.incidentchatmodule.model.db.Conversation
import com.teldetro.mobile.incidentchatmodule.model.db.Participant

data class ConversationInfo internal constructor(
    val conversation: Conversation,
    val lastMessage: ChatMessage?,
    val lastParticipant: Participant?,
    val unreadCount: Int,
    val activeParticipants: List<Participant>
) {
    fun contentHash(): Int {
        var hash = conversation.id.hashCode() + (conversation.name?.hashCode() ?: 0)
        // Add up ints to avoid ordering issues
        hash += remoteParticipants.sumBy {
            // Deleted or unavailable participants count 10 and others 1, so three participants
            // with one deleted add 12, not 3.
            if (it.isDeletedUnavailable) 10 else 1
        }
        hash += lastMessage?.id.hashCode() + (lastParticipant?.id.hashCode()) + unreadCount.hashCode()
        hash += (conversation.callState.hashCode() * 100)
        return hash
    }

    // Active participants other than the current user
    private val remoteParticipants
        get() = if (currentUserToken == null) emptyList() else activeParticipants.filter { participant -> participant.id != currentUserToken?.derivedRegion?.contactId }

    val otherParticipants
        get() = remoteParticipants

    /**
     * Matches by account id first, then by the token region's contact id; returns null if neither
     * matches.
     */
    private fun getUserToken(): UserTokenInfo? {
        return AppConfig.getAuthenticatedUserTokens().find { it.accountId == conversation.accountId }
            ?: AppConfig.getAuthenticatedUserTokens().find { it.derivedRegion?.contactId == conversation.accountId }
    }

    // Participant representing myself if I am in the chat
    fun findCurrentParticipant(): Participant? = activeParticipants
        .find { it.id == currentUserToken?.derivedRegion?.contactId }

    private val currentUserToken: UserTokenInfo?
        get() = getUserToken()
}
