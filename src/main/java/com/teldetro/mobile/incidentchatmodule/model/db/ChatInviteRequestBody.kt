/*
 * Plain holder pairing one contact id with message ids and a type string.
 */
package com.teldetro.mobile.incidentchatmodule.model.db

import java.util.ArrayList

class ChatInviteRequestBody(
    val contactId: String,
    val messageIds: ArrayList<String>,
    val type: String
)
