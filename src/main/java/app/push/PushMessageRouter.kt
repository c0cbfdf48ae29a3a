package app.push

import android.content.Context
import android.os.Bundle
import android.util.Log
import app.dralerel.ChatHistorySync
import app.dralerel.ChatInvitationManager
import app.chat2.ChatMessageHelper
import app.network.AppConfig
import app.notify.AccountSyncPush
import app.notify.ChatNotification
import app.notify.CrisisTaskPushHandler
import app.notify.EventTrackerPush
import app.notify.MessageNotification
import app.notify.MessagePushHandler
import app.notify.ResourceNotification
import app.notify.GarteRoPush
import app.notify.TaskListNotification
import app.notify.TemplateNotification
import app.res.ConversationCache
import com.teldetro.mobile.iv.recipient.domain.SubscribeResourceType
import com.teldetro.mobile.iv.recipient.util.AppLogger
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Routes incoming push data payloads to the notification handler that matches their fields.
 */
object PushMessageRouter {

    private val logTag = "EBFirebaseMessagingService"

    /**
     * Notification channel ID for member pushes.
     */
    val memberChannelId: String = "teldetro_member"

    /**
     * Notification channel ID for pushes that carry an Agora invitee token.
     */
    val videoChannelId: String = "teldetro_video"

    /**
     * Entry point for push data payloads.
     *
     * Chat invitations are dispatched only when one of the authenticated users is invited and
     * none of them is the sender. "Secure Collaboration" pushes are not dispatched when their
     * conversation equals [ChatMessageHelper.cachedToken] or is muted; for any other conversation
     * the conversation is loaded.
     *
     * @param data   flat string map from the push data payload.
     * @param context context passed on to the handlers.
     * @param inForeground flag passed on to the handlers.
     */
    fun onDataReceived(data: Map<String, String>, context: Context, inForeground: Boolean) {
        if (data.isEmpty()) return
        // The invitee token value is removed from the logged copy only, so it never reaches the
        // verbose log while handlers still get the full map.
        AppLogger.logVerbose(logTag, "onDataReceived  ${data - "inviteeAgoraToken"}")
        // Only the exact-case value takes the invitation filter. Other casings go through the else
        // branch, where dispatchPush still matches "CHAT_INVITATION" ignoring case.
        val isChatInvitation = "CHAT_INVITATION" == data["type"]
        if (isChatInvitation) {
            // A missing or non-string invitedIds field gives an empty list, so no account matches
            // and the invitation is not dispatched.
            val invitedIdsRaw = parseInvitedIds(data["invitedIds"])
            val regionMatches = AppConfig.getAuthenticatedUserTokens()
                .map { it.derivedRegion?.contactId in invitedIdsRaw }
                .any { it }
            // A payload without contactId compares null, so it counts as self-sent when any
            // authenticated account has no derivedRegion, and the push is suppressed.
            val senderProduces = AppConfig.getAuthenticatedUserTokens()
                .map { data["contactId"] == it.derivedRegion?.contactId }
                .any { it }
            // This runs for every invitation, including those that are not dispatched.
            ChatInvitationManager.subscribeInvitationSync()
            if (regionMatches && !senderProduces) dispatchPush(data, context, inForeground)
        } else {
            // The push is skipped only for "Secure Collaboration" pushes whose conversation is the
            // cached one or muted. isMuted is consulted only when the conversation differs from
            // cachedToken.
            if (!(data.containsKey("push_purpose") &&
                    "Secure Collaboration" == data["push_purpose"] &&
                    data.containsKey("conversation") &&
                    (data["conversation"].equals(ChatMessageHelper.cachedToken) ||
                        ChatHistorySync.isMuted(data["conversation"]!!)))
            ) {
                dispatchPush(data, context, inForeground)
            }
            // This runs regardless of dispatch, so muted conversations are still loaded; only the
            // cached conversation is not.
            if (data.containsKey("conversation") &&
                data["conversation"] != ChatMessageHelper.cachedToken &&
                "Secure Collaboration" == data["push_purpose"]
            ) {
                ConversationCache.loadConversation(data["conversation"]!!)
            }
        }
    }

    /**
     * Dispatches [data] to the first matching handler based on payload fields.
     *
     * Dispatch ladder:
     * 1. `push_purpose == "RefreshSafetySettings"` → [AccountSyncPush]
     * 2. `entity != null` → discarded as duplicate
     * 3. `alert` field present → [ChatNotification]
     * 4. `action` field present → [GarteRoPush]
     * 5. `type` field present → [ChatNotification], [CrisisTaskPushHandler], or for `PUBNUB`
     *    with a `subscribeResourceType` → [MessageNotification] or [TemplateNotification]
     * 6. `resourceType` field present → the handler for that resource type, if any
     * 7. otherwise → [MessagePushHandler]
     */
    private fun dispatchPush(data: Map<String, String>, context: Context, inForeground: Boolean) {
        // Any non-null token value selects the video channel. Only the ChatNotification branches
        // use this channel; every other handler gets the member channel.
        val hasAgoraToken = data["inviteeAgoraToken"] != null
        val channel = if (hasAgoraToken) videoChannelId else memberChannelId
        // Branch order decides the handler. RefreshSafetySettings wins even when entity is
        // present, and a payload with both alert and action goes to ChatNotification.
        if (data["push_purpose"] == "RefreshSafetySettings") {
            AccountSyncPush(context, memberChannelId, inForeground).handleData(data)
        } else if (data["entity"] != null) {
            // Nothing is shown for payloads carrying entity.
            Log.d(logTag, "Discarding duplicate push")
        } else if (data.containsKey("alert")) {
            ChatNotification(context, channel, inForeground, hasAgoraToken).handleData(data)
        } else if (data.containsKey("action")) {
            GarteRoPush(context, memberChannelId, inForeground).handleData(data)
        } else if (data.containsKey("type")) {
            // An unmatched type value, or PUBNUB without subscribeResourceType, is dropped here.
            // It does not fall through to the resourceType check or MessagePushHandler.
            when {
                data["type"].equals("CHAT_INVITATION", true) ->
                    ChatNotification(context, channel, inForeground, hasAgoraToken).handleData(data)
                data["type"].equals("PUBNUB_MOBILE", true) ->
                    CrisisTaskPushHandler(context, memberChannelId, inForeground).handleData(data)
                data["type"].equals("PUBNUB", true) &&
                    data.containsKey("subscribeResourceType") ->
                    when {
                        data["subscribeResourceType"]
                            .equals(SubscribeResourceType.CRISISDOCUMENT.type, true) ->
                            MessageNotification(context, memberChannelId, inForeground).handleData(data)
                        data["subscribeResourceType"]
                            .equals(SubscribeResourceType.CRISISTASKLISTTEMPLATE.type, true) ->
                            TemplateNotification(context, memberChannelId, inForeground).handleData(data)
                    }
            }
        } else if (data.containsKey("resourceType")) {
            // An unmatched resourceType is dropped. CRISISEVENT reaches the same handler as the
            // final fallback.
            when {
                data["resourceType"]
                    .equals(SubscribeResourceType.CRISISTASKLIST.type, true) ->
                    TaskListNotification(context, memberChannelId, inForeground).handleData(data)
                data["resourceType"]
                    .equals(SubscribeResourceType.CRISISDOCUMENT.type, true) ->
                    MessageNotification(context, memberChannelId, inForeground).handleData(data)
                data["resourceType"]
                    .equals(SubscribeResourceType.CRISISTASKLISTTEMPLATE.type, true) ->
                    TemplateNotification(context, memberChannelId, inForeground).handleData(data)
                data["resourceType"]
                    .equals(SubscribeResourceType.CRISISDASHBOARD.type, true) ->
                    ResourceNotification(context, memberChannelId, inForeground).handleData(data)
                data["resourceType"]
                    .equals(SubscribeResourceType.SURVEY.type, true) ->
                    EventTrackerPush(context, memberChannelId, inForeground).handleData(data)
                data["resourceType"]
                    .equals(SubscribeResourceType.CRISISEVENT.type, true) ->
                    MessagePushHandler(context, memberChannelId, inForeground).handleData(data)
            }
        } else {
            MessagePushHandler(context, memberChannelId, inForeground).handleData(data)
        }
    }

    /**
     * Parses the `invitedIds` raw field of a push data map.
     *
     * @param raw the raw value for `"invitedIds"`: a JSON array string (`"[\"a\",\"b\"]"`) or a
     *            comma-separated string (`"a,b"`), whose parts are trimmed.
     *            Anything that is not a string returns an empty list.
     */
    fun parseInvitedIds(raw: Any?): List<String> {
        // Null and non-string values both give an empty list.
        if (raw !is String) return emptyList()
        // Leading whitespace is tolerated when detecting the JSON form. Array elements are not
        // trimmed, and a malformed array string throws from Gson uncaught.
        return if (raw.trim().startsWith("[")) {
            Gson().fromJson<List<String>>(raw, object : TypeToken<List<String>>() {}.type)
                ?: emptyList()
        } else {
            // "a, b" gives ["a", "b"], while an empty string gives one empty entry.
            raw.split(",").map { it.trim() }
        }
    }

    /**
     * Converts a [Bundle] into a flat [Map<String, String>] suitable for passing
     * to [onDataReceived].
     *
     * Keys without a string value are mapped to empty strings rather than being dropped.
     */
    fun bundleToMap(bundle: Bundle): Map<String, String> =
        bundle.keySet().associate { key -> key to (bundle.getString(key) ?: "") }
}
