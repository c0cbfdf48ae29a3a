/*
 * Room row holding a raw message string, which is itself the primary key, so identical strings
 * collapse into one row, tagged with conversation and channel ids.
 */
package com.teldetro.mobile.incidentchatmodule.model.db

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "rawmessages_table", primaryKeys = ["message"])
class RawMessage {

    @NonNull
    @ColumnInfo(name = "message")
    var message: String = ""

    @ColumnInfo(name = "conversationId")
    var conversationId: String? = null

    @NonNull
    @ColumnInfo(name = "channelId")
    var channelId: String? = null

}
