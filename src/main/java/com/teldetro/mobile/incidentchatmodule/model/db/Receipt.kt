/*
 * Room row for one receipt, keyed by message id, contact id and message type, so each contact has
 * at most one receipt of each type per message; channel and conversation ids are kept alongside.
 */
package com.teldetro.mobile.incidentchatmodule.model.db

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "receipts_table", primaryKeys = ["messageId", "contactId", "messageType"])
class Receipt {

    @NonNull
    @ColumnInfo(name = "messageId")
    var messageId: String = ""

    @NonNull
    @ColumnInfo(name = "contactId")
    var contactId: String = ""

    @NonNull
    @ColumnInfo(name = "messageType")
    var messageType: String = ""

    @NonNull
    @ColumnInfo(name = "channelId")
    var channelId: String? = null

    @NonNull
    @ColumnInfo(name = "conversationId")
    var conversationId: String? = null

}
