package app.chat

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
Room entity that stores when an away status message was last sent to a conversation.

@property conversationId String ID of the conversation that the user is in.
@property lastSent Long timestamp of the last time the away status was sent
 */
@Entity(tableName = "chat_away_status_sent")
data class AwayStatusSent(@PrimaryKey val conversationId: String, val lastSent: Long = 0) {}
