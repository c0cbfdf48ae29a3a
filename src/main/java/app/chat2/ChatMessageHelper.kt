/*
 * Helpers for chat screens and PubNub traffic: time and day labels, push payload maps, decrypting
 * and parsing incoming PubNub messages and receipts, receipt setting lookups, org-channel
 * registration flags and name initials. An incoming message goes through parsePubNubMessage, then
 * decryptMessage, which sets the shared CryptoHelper key, decrypts with the conversation's keys
 * and decodes the matching account's JWT to recognise the user's own messages. Receipt checks read
 * organization settings through ChatManager.settingsSource. Registration flags are stored in
 * EBAppSettings.
 */
package app.chat2

import android.content.Context
import android.provider.Settings
import android.text.format.DateUtils
import app.auth.DecodedJwt
import app.auth.JwtDecoder
import app.chat.PubnubChatMessage
import app.crypto.CryptoHelper
import logging.Logger
import app.network.AppConfig
import app.res.StringResources
import com.teldetro.mobile.incidentchatmodule.model.db.ChatInviteRequestBody
import com.teldetro.mobile.incidentchatmodule.model.db.ChatMessage
import com.teldetro.mobile.incidentchatmodule.model.db.Conversation
import com.teldetro.mobile.incidentchatmodule.service.ChatManager
import com.teldetro.mobile.util.EBAppSettings
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.pubnub.api.models.consumer.pubsub.PNMessageResult
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class ChatMessageHelper {

    companion object {

        /**
         * Parses the EEE MMM dd HH:mm:ss Z yyyy shape and prints a 12-hour time in the device's
         * default zone, since df has no zone set; 14:30:00 +0000 shows as 02:30 PM on a UTC
         * device. Unparseable input is logged and yields an empty string.
         */
        fun formatTime(formattedDate: String): String {
            val sdf = SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US)
            sdf.timeZone = TimeZone.getTimeZone("UTC")

            var formattedDateTime = ""
            try {
                val date = sdf.parse(formattedDate)
                val df = SimpleDateFormat("hh:mm a", Locale.US)
                formattedDateTime = df.format(date)
            } catch (e: ParseException) {
                Logger.logException(e)
            }

            return formattedDateTime
        }

        /**
         * Builds the nested map PubNub uses for mobile push: pn_apns holds aps.alert (loc-key is
         * the title, loc-args is "none") and aps.sound, with purpose and conversation beside aps,
         * while pn_gcm holds the same three values under data.
         */
        fun buildPushPayload(
                title: String, purpose: String, conversationId: String, pushTone: String = "IncidentPushTone.wav"
        ): Map<String, Any> {
            val pushMap = mutableMapOf<String, Any>()
            val aps = mutableMapOf<String, Any>()
            val alert = hashMapOf<String, Any>().apply {
                put("loc-key", title)
                put("loc-args", "none")
            }
            aps["alert"] = alert
            aps["sound"] = pushTone
            pushMap["aps"] = aps
            pushMap["push_purpose"] = purpose
            pushMap["conversation"] = conversationId

            // populate data for Android push payload
            val data = mutableMapOf<String, Any>()
            val pnGCM = mutableMapOf<String, Any>().apply {
                put("alert", title)
                put("push_purpose", purpose)
                put("conversation", conversationId)
            }
            data["data"] = pnGCM

            // wrap iOS and Android within a "pn" for pubnub
            return mutableMapOf<String, Any>().apply {
                put("pn_gcm", data)
                put("pn_apns", pushMap)
            }
        }

        /**
         * Order matters: the shared CryptoHelper key is replaced with this conversation's
         * cipherPublicKey before decrypting with its symmetricKey and the message nonce. Returns
         * null when no authenticated token matches the conversation's account or the JWT does not
         * decode.
         */
        private fun decryptMessage(messageResult: PubnubChatMessage, conversation: Conversation): ChatMessage? {
            CryptoHelper.instance.updateKey(conversation.cipherPublicKey)
            val ciphertext = CryptoHelper.instance.decryptWithSymmetricKey(messageResult.ciphertext, conversation.symmetricKey,
                messageResult.nonce)
            val token = AppConfig.getAuthenticatedUserTokens().firstOrNull { it.accountId == conversation.accountId }?.token

            return token?.let {
                val loggedInUser: DecodedJwt? = JwtDecoder(token).decodeToken()
                loggedInUser?.let { loggedInUserValue ->
                    val chatMessage = gson.fromJson(ciphertext, com.teldetro.mobile.incidentchatmodule.model.db.ChatMessage::class.java)
                    // Throws if the conversation has no PubNub channel id.
                    chatMessage.channelId = conversation.pubNubChannelId!!
                    chatMessage.conversationId = conversation.id
                    chatMessage.nonce = messageResult.nonce
                    // is this a message sent from me?
                    if (chatMessage.contactId == loggedInUserValue.contactId) {
                        chatMessage.messageSendError = false
                        chatMessage.readReceiptSent = true
                        chatMessage.isUnread = false
                        chatMessage.downloadReceiptSent = true
                    }
                    chatMessage
                }
            }

        }
        private val gson = Gson()

        fun parsePubNubMessage(
                pubnubItem: PNMessageResult, conversation: Conversation
        ): ChatMessage? {
            val message = pubnubItem.message.toString()
            val messageResult = gson.fromJson(message, PubnubChatMessage::class.java)!!
            val decryptedMessage = decryptMessage(messageResult, conversation)
            return decryptedMessage?.let {
                // calculate timestamp
                val pubNubTimeToken: Long = pubnubItem.timetoken
                // PubNub timetokens count 100-nanosecond units, so dividing by 10000 gives epoch
                // milliseconds: 15000000000000000 becomes 1500000000000.
                decryptedMessage.timeStamp = pubNubTimeToken / 10000
                decryptedMessage
            }
        }

        @JvmField
        var cachedToken: String? = null

        /**
         * Same input shape as formatTime; DateUtils judges today and yesterday in the device's
         * zone, other days print as EEE MMM dd yyyy, and a parse failure is logged and returns an
         * empty string.
         */
        fun formatMessageDate(formattedDate: String, context: Context): String {
            val sdf = SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US)
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            var formattedDateTime = ""
            try {
                val date = sdf.parse(formattedDate)
                when {
                    DateUtils.isToday(date.time) -> {
                        formattedDateTime = context.getString(StringResources.today)
                    }

                    isYesterday(date) -> {
                        formattedDateTime = context.getString(StringResources.yesterday)
                    }

                    else -> {
                        val df = SimpleDateFormat("EEE MMM dd yyyy", Locale.US)
                        formattedDateTime = df.format(date)
                    }
                }
            } catch (e: ParseException) {
                Logger.logException(e)
            }

            return formattedDateTime

        }

        private fun isYesterday(date: Date): Boolean {
            // Adding one day turns a date on the previous calendar day into today, so only such
            // dates pass.
            return DateUtils.isToday(date.getTime() + DateUtils.DAY_IN_MILLIS)
        }

        fun getAndroidId(ctx: Context): String {
            return Settings.Secure.getString(ctx.contentResolver, Settings.Secure.ANDROID_ID)
        }

        fun setRegisteredToOrgChannel(key: String?): Boolean {
            // A null key becomes the text null inside the preference name, so every null caller
            // shares one flag.
            return EBAppSettings.saveValue("registered_to_org_channel__$key", true)
        }

        fun isRegisteredToOrgChannel(key: String?): Boolean {
            return EBAppSettings.getValue("registered_to_org_channel__$key", false)
        }

        fun isReceiptEnabledForOrg(orgId: String): Boolean {
            var setting = ChatManager.settingsSource?.getOrganizationSetting(orgId)
            return setting != null && setting.enableChatReceipt
        }

        fun isReadReceiptEnabled(conversation: Conversation): Boolean {
            // The org comes from the authenticated token whose accountId matches the conversation;
            // no token, no orgId, no settings source or no setting all give false.
            return AppConfig.getAuthenticatedUserTokens().firstOrNull { it.accountId == conversation.accountId }?.orgId?.let {
                var setting = ChatManager.settingsSource?.getOrganizationSetting(it)
                setting != null && setting!!.enableChatReceipt
            } ?: run {
                false
            }
        }

        /**
         * Takes the first character of each space-separated word, uppercases them and keeps the
         * first and last, so "red green blue" gives RB and one word gives one letter. Empty input
         * gives ?, but input of only spaces gives an empty string since every split part is empty.
         */
        fun getInitials(name: String): String {
            return name.takeIf { it.isNotEmpty() }?.let {
                val nameArray = name.split(" ")
                val nameInitials = nameArray.mapNotNull { it.getOrNull(0) }.joinToString("").uppercase(Locale.getDefault())
                return when {
                    nameInitials.length >= 2 -> {
                        "" + nameInitials.first() + nameInitials.last()
                    }

                    else -> {
                        nameInitials
                    }
                }
            } ?: run {
                "?"
            }
        }

        /**
         * toString on a JSON string keeps its quotes, hence the stripping for type and contactId;
         * asString on array items already returns bare text.
         */
        fun parseReceipt(message: PNMessageResult, conversation: Conversation): ChatInviteRequestBody {
            val type = (message.message as JsonObject).get("type").toString().replace("\"", "")
            val contactId = (message.message as JsonObject).get("contactId").toString().replace("\"",
                "")
            val messageIds = (message.message as JsonObject).get("messageIds").asJsonArray
            val messageIdsList = ArrayList<String>()
            messageIds.forEach {
                val messageId = it.asString.replace("\"", "")
                messageIdsList.add(messageId)
            }
            return ChatInviteRequestBody(contactId, messageIdsList, type)
        }
    }
}
