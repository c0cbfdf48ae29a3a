/*
 * Room query result pairing one embedded Conversation with every participant row and message row
 * whose conversationId matches that conversation's id column.
 */
package com.teldetro.mobile.incidentchatmodule.model.db

import androidx.room.Embedded
import androidx.room.Relation

class ConversationWithDetails {
    @Embedded
    lateinit var conversation: Conversation

    @Relation(parentColumn = "id", entityColumn = "conversationId")
    var joinedParticipants: List<ChatParticipant> = emptyList()

    @Relation(parentColumn = "id", entityColumn = "conversationId")
    var chatMessages: List<ChatMessage> = emptyList()
}
