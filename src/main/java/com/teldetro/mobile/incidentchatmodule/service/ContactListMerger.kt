/*
 * Function object that pairs the conversations given at construction with the participant list it
 * receives, returning both unchanged as a Pair, conversations first.
 */
package com.teldetro.mobile.incidentchatmodule.service

import com.teldetro.mobile.incidentchatmodule.model.db.ConversationWithDetails
import com.teldetro.mobile.incidentchatmodule.model.db.Participant

internal class ContactListMerger(private val conversations: List<ConversationWithDetails>) : (List<Participant>) -> Pair<List<ConversationWithDetails>, List<Participant>> {
    override fun invoke(participants: List<Participant>): Pair<List<ConversationWithDetails>, List<Participant>> {
        return conversations to participants
    }
}
