/*
 * Predicate that keeps only ChatParticipant associations whose participantId is not null, for use
 * in filters.
 */
package com.teldetro.mobile.incidentchatmodule.service

import com.teldetro.mobile.incidentchatmodule.model.db.ChatParticipant

internal object ParticipantIdFilter : (ChatParticipant)->Boolean {
    override fun invoke(association: ChatParticipant): Boolean {
        return association.participantId != null
    }
}
