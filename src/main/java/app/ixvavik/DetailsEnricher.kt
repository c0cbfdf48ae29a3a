package app.ixvavik

import com.teldetro.mobile.incidentchatmodule.service.ChatService

/**
 * Without a matching token, details pass through unchanged. Otherwise the conversation is loaded
 * and the input details, not the loaded result, are emitted.
 */
object DetailsEnricher : (ChatViewModel.ConversationDetails) -> n7.k_2<ChatViewModel.ConversationDetails> {
    override fun invoke(details: ChatViewModel.ConversationDetails): n7.k_2<ChatViewModel.ConversationDetails> {
        val authenticatedToken = details.authenticatedToken
        return if (authenticatedToken == null) {
            n7.k_2.Q(details)
        } else {
            ChatService.loadConversation(authenticatedToken, details.conversation, false, false)
                .R { details }
        }
    }
}
