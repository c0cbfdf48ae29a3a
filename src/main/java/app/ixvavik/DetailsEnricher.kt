/*
 * Loads the conversation from the server through ChatManager when a matching authenticated token
 * exists. It then re-emits the unchanged details once per item the load emits, discarding the
 * result. Without a token, the details pass straight through.
 */
package app.ixvavik

import com.teldetro.mobile.incidentchatmodule.service.ChatManager

object DetailsEnricher : (ChatViewModel.ConversationDetails) -> io.reactivex.Observable<ChatViewModel.ConversationDetails> {
    override fun invoke(details: ChatViewModel.ConversationDetails): io.reactivex.Observable<ChatViewModel.ConversationDetails> {
        val authenticatedToken = details.authenticatedToken
        return if (authenticatedToken == null) {
            io.reactivex.Observable.just(details)
        } else {
            ChatManager.loadConversation(authenticatedToken, details.conversation, false, false)
                .map { details }
        }
    }
}
