/*
 * Room row recording one participant's membership in a channel, keyed by channel and participant
 * ids, with flags for invitation and leaving; conversationId lets ConversationWithDetails group
 * these rows per conversation.
 */
package com.teldetro.mobile.incidentchatmodule.model.db

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "chatparticipants_table", primaryKeys = ["channelId", "participantId"])
class ChatParticipant {

    @NonNull
    @ColumnInfo(name = "channelId")
    var channelId: String = ""

    @NonNull
    @ColumnInfo(name = "conversationId")
    var conversationId: String? = null

    @NonNull
    @ColumnInfo(name = "participantId")
    var participantId: String = ""

    @NonNull
    var isInvitedStatus: Boolean = false

    @NonNull
    var didLeaveConversation: Boolean = false

}
