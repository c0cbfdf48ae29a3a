/*
 * Picks changeSignature as the key that distinctUntilChanged compares between successive details.
 */
package app.ixvavik

object ChangeSignatureMapper : (ChatViewModel.ConversationDetails) -> Int {
    override fun invoke(details: ChatViewModel.ConversationDetails): Int {
        return details.changeSignature
    }
}
