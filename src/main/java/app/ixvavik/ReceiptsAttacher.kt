/*
 * Mapping function that returns a copy of the given details with only the receipt list replaced.
 */
package app.ixvavik

import com.teldetro.mobile.incidentchatmodule.model.db.Receipt

class ReceiptsAttacher(private val details: ChatViewModel.ConversationDetails) : (List<Receipt>) -> ChatViewModel.ConversationDetails {
    override fun invoke(receipts: List<Receipt>): ChatViewModel.ConversationDetails {
        return details.copy(receipts = receipts)
    }
}
