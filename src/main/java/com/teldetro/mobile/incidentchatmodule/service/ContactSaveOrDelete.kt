package com.teldetro.mobile.incidentchatmodule.service

import com.teldetro.mobile.incidentchatmodule.model.db.Participant
import io.reactivex.ObservableSource

internal object ContactSaveOrDelete : (Participant) -> ObservableSource<out Participant> {
    override fun invoke(it: Participant) : ObservableSource<out Participant> {
        // Deleted or unavailable participants go through addParticipantOrIgnore and all others
        // through addParticipant, both observed on the network scheduler.
        return if (it.isDeletedUnavailable) {
            ChatManager.chatDao.addParticipantOrIgnore(it).observeOn(ChatManager.networkScheduler)
        } else {
            ChatManager.chatDao.addParticipant(it).observeOn(ChatManager.networkScheduler)
        }
    }
}
