/*
 * Room entity storing one away flag and message per organization and contact, with those two
 * columns forming its composite key. It converts itself into an org-channel message map or a
 * metadata map, and a companion parser rebuilds it from an org-channel JSON object.
 */
package app.chat

import androidx.room.Entity
import com.google.gson.annotations.SerializedName
import org.json.JSONObject
import java.util.UUID

@Entity(tableName = "chat_away_status", primaryKeys = ["orgId", "contactId"])
data class AwayStatus(
        @SerializedName("organization_id") val orgId: String,
        @SerializedName("contact_id") val contactId: String,
        @SerializedName("away_enabled") val enabled: Boolean,
        @SerializedName("away_message") val message: String
) {

    /**
     * Each call makes a fresh random id, and contactId must be numeric or toLong throws
     * NumberFormatException.
     */
    fun asOrgChannelMessage(): Map<String, Any> {

        return mapOf(
                "id" to UUID.randomUUID().toString(),
                "contactId" to contactId.toLong(),
                "type" to "AWAY_MESSAGE",
                "away_enabled" to enabled,
                "away_message" to message,
                "from_os" to "android")
    }

    fun asUuidMetadataMap(): Map<String, Any> {
        return mapOf(
                "organization_id" to orgId.toLong(),
                "contact_id" to contactId.toLong(),
                "away_enabled" to enabled,
                "away_message" to message)
    }

    companion object {
        fun parseOrgChannelMessage(obj: JSONObject, orgId: String): AwayStatus {
            // Uses the number when contactId arrived as a Long, and otherwise falls back to
            // reading it as a string.
            val contactIdLong = obj.get("contactId") as? Long
            return AwayStatus(
                    orgId = orgId,
                    contactId = contactIdLong?.toString() ?: obj.getString("contactId"),
                    enabled = obj.getBoolean("away_enabled"),
                    message = obj.getString("away_message"))
        }
    }
}
