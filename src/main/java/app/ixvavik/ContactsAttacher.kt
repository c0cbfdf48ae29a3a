/*
 * Mapping function that returns a copy of the given details with only the contact list replaced.
 */
package app.ixvavik

import com.teldetro.mobile.incidentchatmodule.model.db.Participant

class ContactsAttacher(private val details: ChatViewModel.ConversationDetails) : (List<Participant>) -> ChatViewModel.ConversationDetails {
    override fun invoke(contacts: List<Participant>): ChatViewModel.ConversationDetails {
        return details.copy(contacts = contacts)
    }
}
