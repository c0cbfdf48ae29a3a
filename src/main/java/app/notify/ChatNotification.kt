/*
 * Turns chat pushes into either a text notification or an incoming call. parseData fills the
 * conversation, message and call fields from the payload, and treats CHAT_INVITATION payloads
 * differently from ordinary chat messages. handleData then either starts the call path through
 * showIncomingCall or hands off to the base handler. prepareNotification updates the stored
 * conversation and recomputes a shared unread total, which createStyle reads for Secure
 * Collaboration pushes. createContentIntent picks the screen opened on tap, and organization logos
 * are built and loaded into LoopImage items while the object is constructed.
 */
package app.notify

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import app.account.AccountRepository
import app.analytics.AppCenterLogger
import app.crypto.CryptoHelper
import app.event.util.ImageLoader
import looppager.LoopImage
import app.incident.IncidentMessageRepository
import logging.Logger
import app.model.OrgSettingsRepository2
import app.network.AppConfig
import app.push.PushMessageRouter
import com.teldetro.mobile.incidentchatmodule.db.ChatRepository
import com.teldetro.mobile.incidentchatmodule.model.db.Conversation
import com.teldetro.mobile.incidentchatmodule.model.db.RawMessage
import com.teldetro.mobile.incidentchatmodule.service.ChatManager
import com.teldetro.mobile.incidentchatmodule.service.IncomingCallService
import com.teldetro.mobile.incidentchatmodule.service.VideoChatManager
import com.teldetro.mobile.iv.recipient.EBApplication
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.domain.OrganizationLogosBean
import com.teldetro.mobile.iv.recipient.ui.MainActivity
import com.teldetro.mobile.iv.recipient.ui.incidents.IncidentDetailsActivity
import com.teldetro.mobile.util.ScreenUtil
import com.teldetro.mobile.util.file.CBImageCallback

/**
 * Handles chat-related push notifications.
 *
 * Supports:
 * - Standard chat message notifications
 * - Incident chat messages
 * - Secure collaboration messages
 * - Incoming video call invitations
 *
 * Responsibilities:
 * - Parses payload data (conversation, alert, invitation fields)
 * - Resolves target account context
 * - Updates local chat persistence
 * - Shows the unread message count for secure collaboration messages
 * - Initiates incoming video call flow
 * - Loads organization logos
 */
class ChatNotification(
    context: Context,
    channelId: String,
    silent: Boolean,
    updateOnly: Boolean
) : BasePushHandler(context, channelId, silent, updateOnly) {

    /**
     * Kept in the companion, so the total is shared by every instance: the recount done in one
     * handler's prepareNotification is what any handler's createStyle reads next.
     */
    companion object {
        /**
         * Total unread messages across all conversation summaries,
         * used for the message text.
         */
        private var unreadCount = 0
    }

    // ========================================
    // Core message fields
    // ========================================

    lateinit var conversationId: String
    /**
     * Set by parseData, either from the alert field or, for invitations, from a string resource.
     * Being lateinit, reading it before parseData has run throws.
     */
    lateinit var notificationMessage: String
    /**
     * Only assigned for non-invitation payloads; createStyle compares it with Secure
     * Collaboration.
     */
    private var pushPurpose: String? = null
    /**
     * Expected to be filled by the component injection in init. If it stays null, the safe calls
     * in loadAvatars skip every load.
     */
    var imageLoader: ImageLoader? = null

    // ========================================
    // Video call / token fields
    // ========================================

    private var invitedAccountId: String? = null
    /**
     * Encrypted values from an invitation payload; showIncomingCall decrypts each one with its
     * matching nonce.
     */
    private var agoraChannel: String? = null
    private var agoraChannelNonce: String? = null
    /**
     * A non-null inviteeAgoraToken is what handleData and createContentIntent check to recognise a
     * call invitation.
     */
    private var inviteeAgoraToken: String? = null
    private var inviteeAgoraTokenNonce: String? = null
    private var chatType: String? = null
    /**
     * Used by showIncomingCall to look up the caller's display name among the chat contacts.
     */
    private var contactId: String? = null

    /**
     * Notification ID derived from the conversation ID hash for incoming calls.
     */
    private var callNotificationId: Int? = null

    /**
     * Flag indicating that the invited user wasn't found among authenticated accounts.
     */
    private var userMissing = false

    /**
     * Organization logo items whose bitmaps are loaded at construction.
     */
    private val avatarItems = buildAvatarItems()

    /**
     * Runs after avatarItems is built, since Kotlin runs property initialisers and init blocks in
     * declaration order. Injection comes before loadAvatars so imageLoader is set when the loads
     * start.
     */
    init {
        // Inject dependencies
        EBApplication.getInstance().component.inject(this)
        loadAvatars(avatarItems)
    }

    // ========================================
    // Avatar loading
    // ========================================

    /**
     * Builds logo items for the organizations whose first account is known.
     */
    private fun buildAvatarItems(): ArrayList<LoopImage> {
        val list = ArrayList<LoopImage>()

        // Walks the current user's organization settings. Entries with a null organizationId are
        // filtered out first, which is what lets the !! below hold.
        OrgSettingsRepository2.instance
            .organizationSettingsForCurrentUser
            .filter { it.organizationId != null }
            .forEach {
                val accounts = AccountRepository.getInstance()
                    .getAccountsByOrgList(it.organizationId!!)

                // getOrNull(0) returns null for an empty list, so an organization with an empty or
                // null account list adds no item.
                val id = accounts?.getOrNull(0)?.id
                if (id != null) {
                    list.add(
                        LoopImage(
                            null,
                            it.appCustomBrandedFileId,
                            id,
                            null
                        )
                    )
                }
            }

        return list
    }

    /**
     * Creates main app launch intent with specific origin flag.
     */
    private fun createMainIntent(): Intent =
        Intent(context, MainActivity::class.java).apply {
            // The flag brings an already running MainActivity to the front instead of starting
            // another copy.
            putExtra("from", 11)
            addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        }

    /**
     * Loads logo images into the [LoopImage] items.
     */
    private fun loadAvatars(avatarItems: List<LoopImage>) {
        // The height bound is 320 dp converted by ScreenUtil, and the width bound is twice that,
        // so logos are requested at most twice as wide as tall.
        val maxHeight = ScreenUtil.dp2px(context, 320f)
        val maxWidth = maxHeight * 2

        avatarItems.forEach { eachItem ->
            val organizationLogoBean = OrganizationLogosBean(eachItem.logoName)

            // Each item gets its own callback, so a bitmap arriving later is stored on the item it
            // was requested for.
            val callback = AvatarImageCallback(eachItem)

            // A file id takes precedence, and the logo name is used only when fileId is null. An
            // item with neither gets no load and keeps no bitmap.
            when {
                eachItem.fileId != null -> {
                    imageLoader?.loadSizedImage(
                        eachItem.fileId,
                        maxWidth,
                        maxHeight,
                        organizationLogoBean,
                        callback
                    )
                }

                eachItem.logoName != null -> {
                    imageLoader?.loadLogoSized(
                        eachItem.region,
                        eachItem.logoName,
                        maxWidth,
                        maxHeight,
                        organizationLogoBean,
                        callback
                    )
                }
            }
        }
    }

    /**
     * Base builder configuration.
     */
    override fun configureBuilder(
        builder: NotificationCompat.Builder
    ): NotificationCompat.Builder {
        // Vibration is the only default, and auto-cancel dismisses the notification when it is
        // tapped.
        builder.setContentText(notificationMessage)
            .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
            .setAutoCancel(true)
        return builder
    }

    // ========================================
    // Incoming video call
    // ========================================

    /**
     * Decrypts call tokens and launches incoming call service.
     */
    fun showIncomingCall() {
        AppCenterLogger
            .logEvent("Video call - incoming call request received")

        Logger.withTag("VideoChat").info("Incoming video call")

        // The id is stable per conversation, so repeated invitations for one conversationId always
        // share one notification id. getNotificationId returns this instead of a time-based id.
        callNotificationId = conversationId.hashCode()

        // If no authenticated token matches invitedAccountId this is null, and the !! uses below throw.
        val userToken = AppConfig.getAuthenticatedUserTokens()
            .firstOrNull { it.accountId == invitedAccountId }

        // An empty string is passed when invitedAccountId is null. A null result leads to device
        // registration below.
        var devicesApiResponse =
            VideoChatManager.getDevicesResponse(invitedAccountId ?: "")

        if (devicesApiResponse == null) {
            // blockingFirst blocks the calling thread until registration finishes and rethrows its
            // error.
            devicesApiResponse =
                ChatManager.registerDevice(userToken!!).blockingFirst()
        }

        val cryptoHelper = CryptoHelper.instance

        // The session key is recovered from the device response's cipher public key, secret and
        // nonce. It is then the key for both symmetric decryptions below, so this step must come
        // first.
        val sessionKey = cryptoHelper.decryptWithSessionKeys(
            devicesApiResponse.cipher?.publicKey,
            devicesApiResponse.cipher?.secret,
            devicesApiResponse.cipher?.nonce
        )

        // Token and channel are each decrypted with their own nonce taken from the payload.
        val decryptedToken = cryptoHelper.decryptWithSymmetricKey(
            inviteeAgoraToken,
            sessionKey,
            inviteeAgoraTokenNonce
        )

        val decryptedChannel = cryptoHelper.decryptWithSymmetricKey(
            agoraChannel,
            sessionKey,
            agoraChannelNonce
        )

        // chatType falls back to "VIDEO_CALL" here and in startIncomingCall below.
        VideoChatManager.syncNewCall(
            userToken!!,
            conversationId,
            chatType ?: "VIDEO_CALL",
            decryptedChannel,
            decryptedToken,
            true
        )

        // The caller name is the stored chat contact's full name. A null contactId, an unknown
        // contact or a null name all give the placeholder.
        val callerName = contactId?.let {
            ChatRepository.getInstance(context)
                .getChatContact(it)
                ?.fullName
        } ?: "Unknown Caller"

        // Hands the decrypted channel and token to the call service on the video channel, after
        // which the call timer starts for this conversation.
        IncomingCallService.startIncomingCall(
            context,
            conversationId,
            callerName,
            invitedAccountId!!,
            decryptedChannel,
            decryptedToken,
            chatType ?: "VIDEO_CALL",
            PushMessageRouter.videoChannelId
        )

        VideoChatManager.startCallTimer(conversationId)
    }

    // ========================================
    // Notification intent handling
    // ========================================

    /**
     * Creates the PendingIntent opening [MainActivity], or the incident details for a locally
     * stored incident chat; returns null for video call invitations.
     */
    override fun createContentIntent(): PendingIntent? {

        val chatRepository = ChatRepository.getInstance(context)

        // Incident chats are recognised by the ibc_ prefix, and the incident id is the rest of the
        // string; for example ibc_42 gives 42 through substring(4).
        val isDraleRel =
            conversationId.startsWith("ibc_")

        var conversation =
            chatRepository.getConversation(conversationId)

        val stackBuilder =
            TaskStackBuilder.create(context)

        // If video call exists → no intent
        if (inviteeAgoraToken != null) {
            // Checked before the join below, so an invitation never causes a conversation join
            // here.
            return null
        }

        // Create conversation if missing
        if (conversation == null && invitedAccountId != null) {

            // A placeholder conversation with status 0 and the name Chat is built only to request
            // the join. When a token is found, it is replaced by the conversation the join
            // returns.
            conversation = Conversation().apply {
                id = conversationId
                accountId = invitedAccountId!!
                statusCode = 0
                name = "Chat"
            }

            val userToken =
                AppConfig.getAuthenticatedUserTokens()
                    .firstOrNull { it.accountId == invitedAccountId }

            // Without a matching token no join happens and the placeholder is kept as the
            // conversation.
            if (userToken != null) {

                // blockingFirst waits for the join on the calling thread and rethrows its failure.
                val joinResponse =
                    ChatManager.joinConversation(
                        userToken,
                        conversation
                    ).blockingFirst()

                conversation =
                    joinResponse.conversation
            }
        }

        // Incident chat deep-link
        if (conversation != null && isDraleRel) {

            val incidentIntent = Intent(
                context,
                IncidentDetailsActivity::class.java
            )

            val messageRepository =
                IncidentMessageRepository.getInstance()

            val incidentId =
                conversationId.substring(4)

            // The deep link is added only when messages for that incident are stored locally.
            // Otherwise the stack stays empty and the main screen intent is used.
            if (messageRepository.hasIncidentMessages(incidentId)) {
                incidentIntent.putExtra(
                    "incidentId",
                    conversationId.substring(4)
                )
                stackBuilder.addNextIntentWithParentStack(incidentIntent)
            }
        }

        // Android 12 and later require a mutability flag on every PendingIntent, hence
        // FLAG_IMMUTABLE there. FLAG_UPDATE_CURRENT refreshes the extras of a matching existing
        // intent.
        val flags =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_UPDATE_CURRENT or
                        PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }

        // intentCount is non-zero only when the incident deep link was added. The current time
        // truncated to an Int is the request code, which keeps intents of separate notifications
        // apart.
        if (stackBuilder.intentCount > 0) {
            return stackBuilder.getPendingIntent(
                System.currentTimeMillis().toInt(),
                flags
            )
        }

        val intent = createMainIntent()

        return PendingIntent.getActivity(
            context,
            System.currentTimeMillis().toInt(),
            intent,
            flags
        )
    }

    /**
     * Builds message text depending on unread count.
     */
    fun getMessageText(unreadCount: Int): String =
        if (unreadCount > 1) {
            // The count form is used only above one: 3 gives the formatted string with 3, while 1
            // or 0 gives the push's own alert text. The parameter shadows the companion
            // unreadCount.
            context.getString(
                R.string.new_messages_with_count,
                unreadCount.toString()
            )
        } else {
            notificationMessage
        }

    // ========================================
    // Styling
    // ========================================

    override fun createStyle(): NotificationCompat.Style {
        val style =
            NotificationCompat.BigTextStyle()

        style.setBigContentTitle(
            context.getString(R.string.app_name)
        )

        // The summary line formats the alert text into the summary resource.
        style.setSummaryText(
                context.getString(
                R.string.notification_summary_text,
                notificationMessage
            )
        )

        // Secure Collaboration pushes show the aggregated unread total from prepareNotification.
        // Any other purpose, including null, shows the alert text.
        if (!TextUtils.isEmpty(pushPurpose) &&
            "Secure Collaboration" == pushPurpose
        ) {
            style.bigText(getMessageText(unreadCount))
        } else {
            style.bigText(notificationMessage)
        }

        return style
    }

    /**
     * Incoming calls use the conversation hash set in showIncomingCall. Other pushes use the
     * current time as an Int, giving each one its own id.
     */
    override fun getNotificationId(): Int =
        callNotificationId
            ?: System.currentTimeMillis().toInt()

    // ========================================
    // Data handling
    // ========================================

    override fun handleData(data: Map<String, String>) {
        parseData(data)

        // The call path skips the base handler, so invitations never get a text notification. When
        // the invited user is missing, nothing is started at all.
        if (inviteeAgoraToken != null) {
            if (!userMissing) {
                showIncomingCall()
            }
        } else {
            super.handleData(data)
        }
    }

    override fun parseData(data: Map<String, String>) {
        super.parseData(data)

        Logger.withTag("VideoChat")
            .info("Received push message $data")

        // Reset on every parse so the previous payload's result cannot suppress this one.
        userMissing = false

        val isInvitation =
            "CHAT_INVITATION" == data["type"]

        // Invitation payloads carry the conversation id in contextString. The as String cast
        // throws when that key is absent, and the same holds for conversation and alert in the
        // other branch.
        if (isInvitation) {
            conversationId =
                data["contextString"] as String

            agoraChannel =
                data["agoraChannel"]

            agoraChannelNonce =
                data["agoraChannelNonce"]

            inviteeAgoraToken =
                data["inviteeAgoraToken"]

            inviteeAgoraTokenNonce =
                data["inviteeAgoraTokenNonce"]

            chatType =
                data["chatType"]

            contactId =
                data["contactId"]

            notificationMessage =
                context.resources.getString(
                    R.string.direction_chat_invite_notification
                )

            // newToChatIds is used when present; invitedIds is only the fallback.
            val invitedIdsRaw =
                data["newToChatIds"]
                    ?: data["invitedIds"]

            val invitedIdsList =
                PushMessageRouter
                    .parseInvitedIds(invitedIdsRaw)

            // The invited account is the first authenticated token whose derived contact id is in
            // the parsed list. No match marks the user missing, which blocks both the call and the
            // notification.
            val invitedUserToken =
                AppConfig.getAuthenticatedUserTokens()
                    .firstOrNull {
                        invitedIdsList.contains(
                            it.derivedRegion?.contactId
                        )
                    }

            invitedAccountId =
                invitedUserToken?.accountId

            if (invitedAccountId == null) {
                userMissing = true
            }

        } else {

            conversationId =
                data["conversation"] as String

            notificationMessage =
                data["alert"] as String

            pushPurpose =
                data["push_purpose"]

            // Clearing the call fields matters because handleData and createContentIntent treat a
            // non-null inviteeAgoraToken as an invitation. Without it, a handler reused after an
            // invitation would send a plain message down the call path.
            invitedAccountId = null

            agoraChannel = null
            agoraChannelNonce = null
            inviteeAgoraToken = null
            inviteeAgoraTokenNonce = null
            chatType = null
            callNotificationId = null
        }
    }

    override fun shouldPlayAlert(): Boolean = false

    /**
     * Follows the flag set in parseData, so a push for an account not signed in on this device
     * shows nothing.
     */
    override fun shouldNotify(): Boolean = !userMissing

    /**
     * Updates the local chat database and recounts unread messages.
     */
    override fun prepareNotification() {

        val chatRepository =
            ChatRepository.getInstance(context)

        try {

            // Only an already stored conversation is touched. An unknown conversationId goes
            // straight to the recount.
            val storedConversation =
                chatRepository.getConversation(conversationId)

            storedConversation?.let { conversation ->

                conversation.hasUnreadMessages = true
                // The unread flag and counter are raised together and saved without waiting.
                conversation.unreadMessagesCount++

                chatRepository.saveConversationAsync(conversation)

                // A raw message is stored for the conversation with the current time as its text
                // and an empty channel id.
                val incomingMessage = RawMessage().apply {
                    message = "" + System.currentTimeMillis()
                    channelId = ""
                    this.conversationId = this@ChatNotification.conversationId
                }

                chatRepository.saveRawMessageAsync(incomingMessage)
            }

        } catch (exception: Exception) {
            // Failures are logged and swallowed, so a storage error still lets the recount and the
            // notification go ahead.
            Logger.withTag("DraleRel")
                .error("Got error while updating")
            exception.printStackTrace()
        }

        try {

            val conversationSummaries =
                chatRepository.getConversationSummaries()

            // Reset only after the summaries are fetched, so a failing fetch keeps the previous
            // total. For example, two summaries with 2 and 3 unread messages give 5.
            unreadCount = 0

            conversationSummaries.forEach {
                unreadCount += it.chatMessages.count { item ->
                    item.isUnread
                }
            }

        } catch (exception: Exception) {
            Logger.withTag("DraleRel")
                .error("Got error while fetching count of unread messages")
            exception.printStackTrace()
        }
    }

    /**
     * Callback that binds loaded bitmap to avatar item.
     */
    private class AvatarImageCallback(val avatar: LoopImage) : CBImageCallback {

        override fun imageLoadedOk(bitmap: Bitmap) {
            // Only a successful load sets the bitmap; a failure leaves the item unchanged.
            avatar.bitmap = bitmap
        }

        override fun imageLoadedFail(message: String) {}
    }
}
