/*
 * Picks the conversation id as the distinctUntilChanged key, so only conversation switches pass.
 */
package app.ixvavik

object ConversationIdMapper : (ChatViewModel.ConversationDetails) -> String {
    override fun invoke(details: ChatViewModel.ConversationDetails): String {
        return details.conversation.id
    }
}
