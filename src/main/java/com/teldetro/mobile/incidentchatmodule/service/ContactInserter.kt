/*
 * Function object that turns a fetched contact into a Participant with encrypted names and the
 * given id and orgId, then writes it through the chat repository.
 */
package com.teldetro.mobile.incidentchatmodule.service

import app.auth.ContactDetailResponse
import app.crypto.CryptoUtils
import com.teldetro.mobile.incidentchatmodule.model.db.Participant

internal class ContactInserter(private val id: String, private val orgId: String) : (ContactDetailResponse) -> Unit {
    override fun invoke(contact: ContactDetailResponse) {
        saveContact(contact)
    }

    private fun saveContact(contact: ContactDetailResponse) {
        val participant = Participant().apply {
            this.id = this@ContactInserter.id
            this.firstName = CryptoUtils.encryptString(contact.firstName)
            this.lastName = CryptoUtils.encryptString(contact.lastName)
            this.displayName = CryptoUtils.encryptString("${contact.firstName} ${contact.lastName}")
            this.orgId = this@ContactInserter.orgId
        }

        // The update runs only when isDeletedUnavailable is false on the newly built object;
        // otherwise nothing is written.
        if (!participant.isDeletedUnavailable) ChatManager.chatRepository.updateParticipant(participant)
    }
}
