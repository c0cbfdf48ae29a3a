/*
 * Flattens a conversation's chat messages into a list of day-header strings and message entries,
 * then binds each entry to one of three row layouts: message bubbles, system lines or date
 * headers. The caller sets state through setParticipants, setShowSeenReceipts and the two receipt
 * setters. setItems regroups the list and refreshes the whole view, so participants should be set
 * before it for names to resolve. An init subscription keeps a per-contact away map current and
 * redraws every row on each emission. Attachment previews and full images are fetched with Glide
 * into weakly held bitmap caches, and the row's item tag guards against binding into recycled
 * rows.
 */
package com.teldetro.mobile.incidentchatmodule.view

import app.analytics.AppCenterLogger
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.chat.tab.ChatActionListener
import app.chat.ChatReceipt
import app.chat2.ChatMessageHelper
import app.chat2.PreviewModel
import app.chat2.ColorUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.teldetro.mobile.incidentchatmodule.db.ChatRepository
import com.teldetro.mobile.incidentchatmodule.model.db.ChatMessage
import com.teldetro.mobile.incidentchatmodule.model.db.Participant
import com.teldetro.mobile.incidentchatmodule.model.db.Receipt
import com.teldetro.mobile.util.EBLibUtils
import logging.Logger
import org.joda.time.DateTime
import res.DimenIds
import app.res.DrawableIds
import app.res.LayoutIds
import app.res.StringResources
import app.res.ViewIds
import java.lang.ref.WeakReference
import java.util.Date
import kotlin.math.max

/**
 * The subscription created in init is added to the caller's disposables, so clearing that
 * container stops the away-status updates.
 */
class ChatAdapter(private val actionListener: ChatActionListener, private val context: Context, private val disposables: io.reactivex.disposables.CompositeDisposable) : RecyclerView.Adapter<ChatAdapter.BaseViewHolder>() {


    /**
     * Null until setReadReceipts is first called; until then the status-based counts come out as
     * 0.
     */
    private var readReceipts: List<ChatReceipt>? = null
    /**
     * Null until setDownloadReceipts is first called; until then the message-receipt counts come
     * out as 0.
     */
    private var downloadReceipts: List<Receipt>? = null

    /**
     * Lazy, so the repository is first fetched when init subscribes to conversation statuses.
     */
    private val chatDatabase by lazy { ChatRepository.getInstance(context) }

    /**
     * Holds only String day headers and ChatMessage entries, built by groupByDate; getItemViewType
     * and the casts in onBindViewHolder depend on these two types.
     */
    private var items = listOf<Any>()
    /**
     * Keyed by participant id and looked up by a message's contactId to get display names.
     */
    private val participants = mutableMapOf<String, Participant>()
    /**
     * Held weakly so the garbage collector can reclaim preview bitmaps; a lookup may therefore
     * yield a cleared reference, which bindThumbnail checks for.
     */
    private val thumbnailCache = mutableMapOf<String, WeakReference<Bitmap>>()
    /**
     * Weakly held full-resolution copies; bindThumbnail prefers them over previews when present.
     */
    private val bitmapCache = mutableMapOf<String, WeakReference<Bitmap>>()
    /**
     * Filled only by the init subscription; entries are overwritten per contact and never removed.
     */
    private val awayStatus = HashMap<String, Boolean>()

    /**
     * Receipt totals for the latest TEXT or ATTACHMENT message; they are drawn only under that one
     * message.
     */
    private var readCount = 0
    private var downloadCount = 0

    /**
     * Read at bind time only; changing it does not trigger a redraw by itself.
     */
    private var showSeenReceipts = false

    /**
     * 5 × 60 × 1000 = 300000 ms; consecutive messages from one sender closer than this share a
     * single name, avatar and time header.
     */
    private val messageGroupThresholdMillis = 5 * 60 * 1000L


    /**
     * Common base so onCreateViewHolder can return any of the three row holders.
     */
    open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class DateHolder(view: View) : BaseViewHolder(view) {
        val dateText: TextView = itemView.findViewById<TextView>(ViewIds.datetimetext)!!
    }

    class SystemMessageViewHolder(view: View) : BaseViewHolder(view) {
        val messageText: TextView = itemView.findViewById<TextView>(ViewIds.msg_text_view)!!
        val timeText: TextView = itemView.findViewById<TextView>(ViewIds.timetext)!!
    }

    /**
     * Shared by TEXT and ATTACHMENT rows; every lookup uses !!, so the message layout must contain
     * all these ids or construction throws.
     */
    class MessageViewHolder(view: View) : BaseViewHolder(view) {
        val avatarText: TextView = itemView.findViewById<TextView>(ViewIds.avatar_text)!!
        val thumbnail: ImageView = itemView.findViewById<ImageView>(ViewIds.thumbnail)!!
        val thumbnailWrapper: CardView = itemView.findViewById<CardView>(ViewIds.thumbnail_wrapper)!!
        val senderText: TextView = itemView.findViewById<TextView>(ViewIds.sendertextview)!!
        val timeText: TextView = itemView.findViewById<TextView>(ViewIds.timetext)!!
        val messageText: TextView = itemView.findViewById<TextView>(ViewIds.msgtext)!!
        val statusIndicator: View = itemView.findViewById<View>(ViewIds.status_indicator)!!
        val errorIcon: ImageView = itemView.findViewById<ImageView>(ViewIds.errorIcon)!!
        val sendProgress: ProgressBar = itemView.findViewById<ProgressBar>(ViewIds.msg_send_progress)!!
        val messageLayout: View = itemView.findViewById<View>(ViewIds.message_layout)!!
        val receiptsText: TextView = itemView.findViewById<TextView>(ViewIds.receipts_text)!!

        val imageLoadingProgress: ProgressBar = itemView.findViewById<ProgressBar>(ViewIds.image_loading_progress)!!
    }

    init {
        // Subscribes on the io scheduler and delivers on the main thread, so the map mutation and
        // notifyDataSetChanged happen on the UI thread; an error is only logged and ends the
        // stream.
        val subscription = chatDatabase.getConversationStatuses()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    for (awayStats in it)
                        awayStatus[awayStats.contactId] = awayStats.enabled
                    // Redraws every row because any sender's away badge may have changed.
                    notifyDataSetChanged()
                }, { Logger.e(ChatAdapter::class.java.simpleName, "error in getting away message") })
        disposables.add(subscription)
    }

    /**
     * Sorts by timestamp and groups by calendar day. groupBy keeps first-seen key order, so days
     * come out chronologically. For example, messages m1 and m2 on one day and m3 on the next give
     * [header1, m1, m2, header2, m3].
     */
    private fun groupByDate(itemsList: List<ChatMessage>): List<Any> {
        val itemsSorted = itemsList.sortedBy { item -> item.timeStamp }
        if (itemsSorted.isNotEmpty()) {

            val groupedMaps =
                    itemsSorted.groupBy { item -> "${DateTime(item.timeStamp).year}/${DateTime(item.timeStamp).monthOfYear}/${DateTime(item.timeStamp).dayOfMonth}" }
            val combined = arrayListOf<Any>()
            for (group in groupedMaps) {
                // The header text comes from the first message of the day; a null timestamp on
                // that message throws here.
                val formattedTime = ChatMessageHelper.formatMessageDate(Date(groupedMaps.getValue(group.key)[0].timeStamp!!).toString(), context)
                combined.addAll(listOf(formattedTime) + groupedMaps.getValue(group.key))
            }
            return combined
        }
        // Empty input yields an empty list rather than a lone header.
        return listOf()
    }

    /**
     * An empty list is ignored and keeps the previous map; a non-empty one replaces it completely.
     * Nothing is redrawn until the next bind.
     */
    fun setParticipants(participantList: List<Participant>) {
        if (participantList.isNotEmpty()) {
            participants.clear()
            for (participant in participantList)
                participants[participant.id] = participant
        }
    }

    fun setReadReceipts(receiptsList: List<ChatReceipt>) {
        readReceipts = receiptsList
        updateReceiptCountsFromStatus()
    }

    fun setDownloadReceipts(receiptsList: List<Receipt>) {
        downloadReceipts = receiptsList
        updateReceiptCountsFromMessages()
    }

    /**
     * Targets the newest TEXT or ATTACHMENT entry and returns early, leaving the counts untouched,
     * when there is none. It redraws only when either count actually changes.
     */
    private fun updateReceiptCountsFromMessages() {
        val lastMessage: ChatMessage =
                items.filter { item -> item is ChatMessage }.asReversed().find { it -> (it as ChatMessage).type == "TEXT" || it.type == "ATTACHMENT" }
                        as ChatMessage? ?: return
        val newReadCount = countReadReceipts(lastMessage.id)
        val newDownloadCount = countDownloadReceipts(lastMessage.id)

        if (newReadCount != readCount || newDownloadCount != downloadCount) {
            readCount = newReadCount
            downloadCount = newDownloadCount
            notifyDataSetChanged()
        }
    }

    /**
     * Same target and change check as updateReceiptCountsFromMessages, but the counts come from
     * the ChatReceipt timestamps.
     */
    private fun updateReceiptCountsFromStatus() {
        val lastMessage: ChatMessage =
                items.filter { item -> item is ChatMessage }.asReversed().find { it -> (it as ChatMessage).type == "TEXT" || it.type == "ATTACHMENT" }
                        as ChatMessage? ?: return
        val newReadCount = countReadStatuses(lastMessage.id)
        val newDownloadCount = countDownloadStatuses(lastMessage.id)

        if (newReadCount != readCount || newDownloadCount != downloadCount) {
            readCount = newReadCount
            downloadCount = newDownloadCount
            notifyDataSetChanged()
        }
    }

    /**
     * Counts ChatReceipt entries for the message that have a downloadedAt time.
     */
    private fun countDownloadStatuses(chatId: String): Int {
        var count = 0
        readReceipts?.let {
            for (downloadedReceipt in it) {
                if (downloadedReceipt.messageId == chatId && downloadedReceipt.downloadedAt != null)
                    count++
            }
        }
        return count
    }

    /**
     * Counts Receipt entries whose type text contains READ_RECEIPT; messageType is dereferenced
     * only after the id matches, so nulls on other messages do not throw.
     */
    private fun countReadReceipts(chatId: String): Int {
        var count = 0
        downloadReceipts?.let {
            for (deliveredReceipt in it) {
                if (deliveredReceipt.messageId == chatId && deliveredReceipt.messageType!!.contains("READ_RECEIPT"))
                    count++
            }
        }
        return count
    }

    /**
     * Counts ChatReceipt entries for the message that have a readAt time.
     */
    private fun countReadStatuses(chatId: String): Int {
        var count = 0
        readReceipts?.let {
            for (readReceipt in it) {
                if (readReceipt.messageId == chatId && readReceipt.readAt != null)
                    count++
            }
        }
        return count
    }

    /**
     * Counts Receipt entries whose type text contains DOWNLOAD_RECEIPT, with the same
     * short-circuit as countReadReceipts.
     */
    private fun countDownloadReceipts(chatId: String): Int {
        var count = 0
        downloadReceipts?.let {
            for (deliveredReceipt in it) {
                if (deliveredReceipt.messageId == chatId && deliveredReceipt.messageType!!.contains("DOWNLOAD_RECEIPT"))
                    count++
            }
        }
        return count
    }

    /**
     * Takes effect on the next bind; the caller must refresh rows to see it.
     */
    fun setShowSeenReceipts(value: Boolean) {
        showSeenReceipts = value
    }

    override fun getItemCount() = items.size

    // 0: date header, 1: text, 5: attachment, 2: join/leave, 3: name change, 4: invitation, -1: other
    override fun getItemViewType(position: Int) = items[position].let {
        // Any item that is neither a String nor a known ChatMessage type maps to -1.
        when (it) {
            is String -> 0
            is ChatMessage -> when (it.type) {
                "LEAVE", "JOIN" -> 2
                "NAME_CHANGE" -> 3
                "CHAT_INVITATION" -> 4
                "TEXT" -> 1
                "ATTACHMENT" -> 5
                else -> -1
            }
            else -> -1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Types 1 and 5 share the message layout; every other type (2, 3, 4 and -1) uses the
        // system-message layout.
        return if (viewType == 0) {
            val view = LayoutInflater.from(parent.context).inflate(LayoutIds.item_date, parent, false)
            DateHolder(view)
        } else if (viewType in arrayOf(1, 5)) {
            val view = LayoutInflater.from(parent.context).inflate(LayoutIds.item_message, parent, false)
            MessageViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(LayoutIds.item_system_chat_message, parent, false)
            SystemMessageViewHolder(view)
        }
    }

    /**
     * Dispatches on the same view type used in onCreateViewHolder, so each cast matches the holder
     * created for that type.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Assigned once in each branch and captured by the click listeners below.
        val message: ChatMessage
        when (getItemViewType(position)) {
            0 -> {
                val dateHolder = holder as DateHolder
                val formattedTime = items[position] as String

                dateHolder.dateText.text = formattedTime
            }
            in arrayOf(1, 5) -> {
                val chatHolder = holder as MessageViewHolder
                message = items[position] as ChatMessage
                val title = message.content

                // The tag lets the Glide callbacks tell whether this holder still shows the same
                // message after recycling.
                chatHolder.itemView.tag = message.id
                if (message.type == "ATTACHMENT") {
                    chatHolder.messageText.visibility = View.GONE
                    chatHolder.thumbnailWrapper.visibility = View.VISIBLE
                    chatHolder.imageLoadingProgress.visibility = if (message.attachmentInProgress) View.VISIBLE else View.GONE

                    // A decodable preview enables the Glide or cache path; otherwise the row shows
                    // a camera placeholder.
                    if (message.getDecodedPreview() != null) {
                        bindThumbnail(chatHolder, message)
                    } else {
                        chatHolder.thumbnail.setImageResource(DrawableIds.camera)
                    }
                } else {
                    chatHolder.messageText.visibility = View.VISIBLE
                    chatHolder.thumbnailWrapper.visibility = View.GONE
                    chatHolder.messageText.text = title
                }
                chatHolder.timeText.text = ChatMessageHelper.formatTime(Date(message.timeStamp!!).toString())
                chatHolder.errorIcon.visibility = View.GONE
                // Scans from the end on every bind to find the newest TEXT or ATTACHMENT entry,
                // the only row that shows receipts.
                val lastMessage = items.asReversed().find { item -> item is ChatMessage && item.type in listOf("TEXT", "ATTACHMENT") }
                if (lastMessage == message && showSeenReceipts) {
                    chatHolder.receiptsText.visibility = View.VISIBLE
                    // A seen message also counts as delivered, so for example download 2 and read
                    // 3 display as 3 delivered and 3 seen; the raised value stays in the field.
                    downloadCount = max(downloadCount, readCount)
                    chatHolder.receiptsText.text = context.getString(StringResources.delivered_seen_msg, downloadCount, readCount)
                } else {
                    chatHolder.receiptsText.visibility = View.GONE
                }
                if (message.messageSendError != null) {
                    if (message.messageSendError == true) {
                        chatHolder.errorIcon.visibility = View.VISIBLE
                    }
                }
                // Sets both views for all three states: null means still sending (spinner), true
                // means failed (error icon) and false means sent (neither).
                when (message.messageSendError) {
                    null -> {
                        chatHolder.sendProgress.visibility = View.VISIBLE
                        chatHolder.errorIcon.visibility = View.GONE
                    }
                    true -> {
                        chatHolder.sendProgress.visibility = View.GONE
                        chatHolder.errorIcon.visibility = View.VISIBLE
                    }
                    else -> {
                        chatHolder.sendProgress.visibility = View.GONE
                        chatHolder.errorIcon.visibility = View.GONE
                    }
                }
                // In the normal state, a tap opens JPEG attachments in the image viewer and PDFs
                // by content URI; other types do nothing. For a failed send or failed upload, the
                // tap goes to onChatAction with the error icon.
                chatHolder.messageLayout.setOnClickListener {
                    if (message.messageSendError != true && message.attachmentErrorState != ChatMessage.ATTACHMENT_ERROR_STATE_FAILED_UPLOAD) {
                        if (message.type == "ATTACHMENT") {
                            if (message.mimeType.equals("image/jpeg", ignoreCase = true)) {
                                ImageViewerActivity.start(context, message)
                            } else if (message.mimeType.equals("application/pdf", ignoreCase = true)) {
                                PDFViewerActivity.startWithUri(context, Uri.parse(message.content!!))
                            }

                        }
                    } else {
                        actionListener.onChatAction(message.id, chatHolder.errorIcon)
                    }
                }
                // Logs the event and then hands the message id to onChatDeleted.
                chatHolder.receiptsText.setOnClickListener {
                    AppCenterLogger.logger.logEvent("Delivered / Seen Clicked")
                    actionListener.onChatDeleted(message.id)
                }
                // Falls back to the raw contactId when the sender is unknown; a null contactId
                // becomes the text null for the initials.
                if (participants.containsKey(message.contactId)) {
                    val sender = participants.getValue(message.contactId!!)
                    chatHolder.senderText.text = sender.fullName
                    chatHolder.avatarText.text = ChatMessageHelper.getInitials(sender.fullName)
                } else {
                    chatHolder.senderText.text = message.contactId
                    chatHolder.avatarText.text = ChatMessageHelper.getInitials(message.contactId.toString())
                }
                // Set Away Status
                var leftDrawable = 0
                if (isAway(message.contactId))
                    leftDrawable = DrawableIds.away_badge
                chatHolder.senderText.setCompoundDrawablesRelativeWithIntrinsicBounds(leftDrawable, 0, 0, 0)

                val avatarBgTint = ColorUtils.colorFor(message.contactId ?: "")
                chatHolder.avatarText.backgroundTintList = ColorStateList.valueOf(avatarBgTint)

                // Collapses the header only when the previous entry is a TEXT or ATTACHMENT from
                // the same contact less than 300000 ms earlier. A day header before the row gives
                // null and no grouping, and failed sends are never grouped. For example, t and
                // t+240000 group, while t and t+300000 do not.
                var isPrevMsgSameUser = false
                if (message.messageSendError != true && position > 0) {
                    val prevMsgItem = items[position - 1] as? ChatMessage
                    // A null previous item has a null type, which is not in the list, so the !!
                    // operators after it are reached only for real messages.
                    if (prevMsgItem?.type in listOf("TEXT", "ATTACHMENT") &&
                            message.contactId!! == prevMsgItem?.contactId &&
                            message.timeStamp!! - prevMsgItem!!.timeStamp!! < messageGroupThresholdMillis) {
                        isPrevMsgSameUser = true
                    }
                }
                val nameAndTimeVisibility = if (isPrevMsgSameUser) View.GONE else View.VISIBLE
                chatHolder.senderText.visibility = nameAndTimeVisibility
                chatHolder.avatarText.visibility = nameAndTimeVisibility
                chatHolder.timeText.visibility = nameAndTimeVisibility
                // The cast requires the message text to sit in a RelativeLayout.
                val messageTextLayoutParams = chatHolder.messageText.layoutParams as RelativeLayout.LayoutParams
                if (isPrevMsgSameUser) {
                    // The rule is removed again in the else branch because recycled holders keep
                    // their earlier layout params.
                    messageTextLayoutParams.addRule(RelativeLayout.START_OF, chatHolder.statusIndicator.id)
                } else {
                    messageTextLayoutParams.removeRule(RelativeLayout.START_OF)
                }
            }
            2 -> {
                val systemHolder = holder as SystemMessageViewHolder
                message = items[position] as ChatMessage
                // Unknown senders fall back to a generic localized user label.
                val senderName = participants[message.contactId]?.fullName
                        ?: context.resources.getString(StringResources.user)
                systemHolder.messageText.text = context.resources.getString(if (message.type == "LEAVE") StringResources.name_left else StringResources.name_joined, senderName)
                systemHolder.timeText.text = ChatMessageHelper.formatTime(Date(message.timeStamp!!).toString())
            }
            4 -> {
                val invitationHolder = holder as SystemMessageViewHolder
                message = items[position] as ChatMessage
                val time = ChatMessageHelper.formatTime(Date(message.timeStamp!!).toString())
                var creatorName = ""
                // Uses the participant's first name, or the raw contactId when the creator is
                // unknown.
                creatorName = if (participants.containsKey(message.contactId)) {
                    participants.getValue(message.contactId!!).decryptedFirstName
                } else {
                    message.contactId ?: ""
                }
                // Leaves out the creator and silently drops invitees missing from the participant
                // map.
                val inviteeNames = message.invitedUserIdList
                        .filter { it != message.contactId }
                        .mapNotNull { participants[it]?.decryptedFirstName }
                        .joinToString(", ")
                invitationHolder.messageText.text = context.resources.getString(StringResources.chat_invite_text, creatorName, inviteeNames)
                invitationHolder.timeText.text = time
            }
            3 -> {
                val nameChangeHolder = holder as SystemMessageViewHolder
                message = items[position] as ChatMessage
                var senderName = ""
                senderName = if (participants.containsKey(message.contactId)) {
                    participants.getValue(message.contactId!!).decryptedFirstName
                } else {
                    // Logs the missing participant and then shows the raw id instead.
                    Logger.d("ChatContact Id not in the map " + message.contactId)
                    message.contactId ?: ""
                }
                val time = ChatMessageHelper.formatTime(Date(message.timeStamp!!).toString())
                nameChangeHolder.messageText.text = context.resources.getString(StringResources.chat_name_change, senderName, message.newName)
                nameChangeHolder.timeText.text = time
            }
            else -> {
                val systemHolder = holder as SystemMessageViewHolder
                message = items[position] as ChatMessage
                val time = ChatMessageHelper.formatTime(Date(message.timeStamp!!).toString())
                // CALL_STATE Messages
                var senderName = ""
                senderName = if (participants.containsKey(message.contactId)) {
                    participants.getValue(message.contactId!!).decryptedFirstName
                } else {
                    message.contactId ?: ""
                }
                // Only CALL_STATE gets a sender and state text; other unlisted types show a
                // literal placeholder.
                systemHolder.messageText.text = if (message.type == "CALL_STATE") {
                    senderName + " " + message.state
                } else {
                    "Unknown Message"
                }
                systemHolder.timeText.text = time
            }
        }

        // Send a read receipt for this item if it hasn't been sent yet.
        (items[position] as? ChatMessage)?.let {
            // The flag comes from the bound item, so the callback fires on every rebind until the
            // list is replaced with an item whose flag is set.
            if (!it.readReceiptSent) {
                actionListener.onChatSelected(it.id)
            }
        }
    }

    /**
     * Rebuilds the day-grouped list, recomputes counts from message receipts and always redraws
     * everything.
     */
    fun setItems(itemsList: List<ChatMessage>) {
        items = groupByDate(itemsList)
        updateReceiptCountsFromMessages()
        notifyDataSetChanged()
    }

    /**
     * A null or unknown contact counts as not away.
     */
    private fun isAway(contactId: String?): Boolean {
        return if (awayStatus.containsKey(contactId))
            awayStatus[contactId]!!
        else false
    }

    /**
     * Sizes the views from the stored thumbnail dimensions, then shows the first available of the
     * cached full image, the cached preview or a Glide-loaded preview. For downloaded messages it
     * then starts a second full-image load into the same view.
     */
    private fun bindThumbnail(holder: MessageViewHolder, message: ChatMessage) {
        // Both stored dimensions are required here; null throws.
        val (width, height) = message.thumbnailWidth!! to message.thumbnailHeight!!
        resizeHolderViews(holder, width, height)
        val (newWidth, newHeight) = computeImageSize(width, height)

        // If we have the full-res bitmap, prefer it over thumbnail loader
        if (bitmapCache[message.id]?.get() != null) {
            holder.thumbnail.setImageBitmap(bitmapCache[message.id]?.get())
            // Returning here also skips the full-image reload, since the full bitmap is already
            // shown.
            return
        } else {
            // Also rejects recycled bitmaps, which can no longer be drawn.
            if (thumbnailCache[message.id]?.get() != null && !thumbnailCache[message.id]!!.get()!!.isRecycled) {
                holder.thumbnail.setImageBitmap(thumbnailCache[message.id]!!.get())
            } else {
                Glide.with(holder.thumbnail.context).asBitmap()
                        .override(newWidth, newHeight)
                        .load(PreviewModel(message))
                        .listener(object : RequestListener<Bitmap> {
                            // Returning false lets Glide handle the failure itself.
                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean = false

                            override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                // Prefers bitmaps cached while this request was in flight, so a
                                // late preview does not replace a full image.
                                val conditionalResource =
                                        if (bitmapCache[message.id]?.get() != null) bitmapCache[message.id]?.get() else if (thumbnailCache[message.id]?.get() != null) thumbnailCache[message.id]?.get() else resource
                                conditionalResource?.let {
                                    // Only add to the thumbnail cache if we don't already have the full-res.
                                    if (bitmapCache[message.id]?.get() == null) {
                                        thumbnailCache[message.id] = WeakReference(it)
                                    }
                                    // Draws only if the holder was not rebound to another message
                                    // meanwhile.
                                    if (holder.itemView.tag == message.id) {
                                        holder.thumbnail.setImageBitmap(it)
                                    }
                                }

                                // A holder rebound to another message from a cache (no Glide request that
                                // cancels this one) keeps that message's image: true stops Glide setting it.
                                return holder.itemView.tag != message.id
                            }
                        })
                        .into(holder.thumbnail)
            }
        }

        if (message.downloaded) {
            // Loads the full image with full disk caching; the id plus _d signature keeps its
            // cache key apart from the preview's.
            Glide.with(holder.thumbnail.context).asBitmap()
                    .override(newWidth, newHeight)
                    .load(message)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(object : RequestListener<Bitmap> {
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean = false

                        override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                            resource?.let {
                                bitmapCache[message.id] =
                                        WeakReference(it.copy(it.config ?: Bitmap.Config.ARGB_8888, false))
                                if (holder.itemView.tag == message.id) {
                                    // Re-sizes the views to the decoded image's real dimensions,
                                    // which may differ from the stored thumbnail size.
                                    resizeHolderViews(holder, it.width, it.height)
                                }
                            }

                            // true stops Glide from drawing into a holder now showing another
                            // message; false lets it draw normally.
                            return holder.itemView.tag != message.id
                        }
                    })
                    .signature(ObjectKey(message.id + "_d"))
                    .into(holder.thumbnail)
        }
    }

    /**
     * Applies the same computed size to the image and to its card so the wrapper fits the image
     * exactly.
     */
    private fun resizeHolderViews(holder: MessageViewHolder, width: Int, height: Int) {

        val (newWidth, newHeight) = computeImageSize(width, height)

        // Update body layout to match image
        holder.thumbnail.layoutParams = holder.thumbnail.layoutParams.apply {
            this.width = newWidth
            this.height = newHeight
        }
        holder.thumbnailWrapper.layoutParams = holder.thumbnailWrapper.layoutParams.apply {
            this.width = newWidth
            this.height = newHeight
        }
    }

    // Scales the image to the maximum inline width, keeping its aspect ratio.
    private fun computeImageSize(width: Int, height: Int): Pair<Int, Int> {
        // Rows always take the full inline maximum width, so small images are scaled up as well as
        // down.
        val maxWidth = EBLibUtils.application!!.resources.getDimension(DimenIds.inline_image_max_width).toInt()
        // For example, with maxWidth 600 a 1200×800 image gives 800 × 0.5 = 400, so the result is
        // (600, 400); a 300×200 image also becomes (600, 400). A zero width makes the float ratio
        // infinite.
        val ratioHeight = (height.toFloat() * (maxWidth.toFloat() / width.toFloat())).toInt()
        return Pair(maxWidth, ratioHeight)
    }

}
