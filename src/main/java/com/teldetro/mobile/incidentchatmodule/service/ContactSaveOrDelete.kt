/*
 * Stores a participant through the chat repository and returns the resulting stream, with
 * downstream work moved to ChatManager's network scheduler.
 */
package com.teldetro.mobile.incidentchatmodule.service

import com.teldetro.mobile.incidentchatmodule.model.db.Participant
import io.reactivex.ObservableSource

internal object ContactSaveOrDelete : (Participant) -> ObservableSource<out Participant> {
    override fun invoke(participant: Participant) : ObservableSource<out Participant> {
        // Participants flagged isDeletedUnavailable go through addParticipantOrIgnore; all others
        // go through addParticipant.
        return if (participant.isDeletedUnavailable) {
            ChatManager.chatRepository.addParticipantOrIgnore(participant).observeOn(ChatManager.networkScheduler)
        } else {
            ChatManager.chatRepository.addParticipant(participant).observeOn(ChatManager.networkScheduler)
        }
    }
}
