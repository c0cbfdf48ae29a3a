/*
 * Maps a fetched contact to a new Participant with the constructor's id and orgId and encrypted
 * names, returning it without storing anything.
 */
package com.teldetro.mobile.incidentchatmodule.service

import app.auth.ContactDetailResponse
import app.crypto.CryptoUtils
import com.teldetro.mobile.incidentchatmodule.model.db.Participant

internal class ContactMapper(private val id: String, private val orgId: String) : (ContactDetailResponse) -> Participant {
    override fun invoke(detailContact: ContactDetailResponse) = Participant().apply {
        this.id = this@ContactMapper.id
        this.firstName = CryptoUtils.encryptString(detailContact.firstName)
        this.lastName = CryptoUtils.encryptString(detailContact.lastName)
        // The display name is first and last name joined by one space, encrypted as a whole.
        this.displayName = CryptoUtils.encryptString("${detailContact.firstName} ${detailContact.lastName}")
        this.orgId = this@ContactMapper.orgId
    }
}
