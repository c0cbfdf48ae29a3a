/*
 * Binds one Message into a RecyclerView row built from either MessageItemBaseBinding or
 * AbstractMessageItemBinding, whichever the chosen constructor receives. bindItem picks the
 * matching views and fills title, body, time, read dot, priority, incident link, avatar and
 * recipient text. It also wires click, long-click and audio handlers that call back into the
 * owning MessagesAdapter. The adapter's mode switches taps between normal actions and checkbox
 * selection, and its type 0 turns on the org name, avatar and recipient lines. The injected
 * attachmentLoader fetches organization logos and voice files, and both constructors inject it
 * before bindItem can run.
 */
package com.teldetro.mobile.iv.recipient.ui.message

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account.AccountRepository
import app.databinding.AbstractMessageItemBinding
import app.databinding.MessageItemBaseBinding
import app.event.util.DownloadListener
import app.event.util.ImageLoader
import com.teldetro.mobile.iv.recipient.EBApplication
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.domain.FilesBean
import com.teldetro.mobile.iv.recipient.domain.OrganizationLogosBean
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.model.Message
import com.teldetro.mobile.util.DateUtil
import com.teldetro.mobile.util.file.CBImageCallback
import de.hdodenhof.circleimageview.CircleImageView
import java.io.File
import java.util.Locale
import javax.inject.Inject
import ui.text.ViewTextHelper

class MessageViewHolder : RecyclerView.ViewHolder {
    /**
     * Each constructor sets one of these two bindings; bindItem and bindAvatar branch on which one
     * is non-null.
     */
    private var itemBinding: MessageItemBaseBinding? = null
    private var layoutBinding: AbstractMessageItemBinding? = null
    private val context: Context
    private  val adapter: MessagesAdapter

    /**
     * Filled by field injection in both constructors; the logo and audio code reaches it only
     * through safe calls, so a null loader skips those loads.
     */
    @JvmField
    @Inject
    var attachmentLoader: ImageLoader? = null

    /**
     * Used for the base item layout, which binds no org name, recipient line, avatar or delete
     * checkbox.
     */
    constructor(
        context: Context,
        binding: MessageItemBaseBinding,
        adapter: MessagesAdapter
    ) : super(binding.root) {
        itemBinding = binding
        this.context = context
        EBApplication.getInstance().component.inject(this)
        this.adapter = adapter
    }

    /**
     * Used for the layout that supplies the org name, recipient line, avatar views and delete
     * checkbox.
     */
    constructor(
        context: Context,
        binding: AbstractMessageItemBinding,
        adapter: MessagesAdapter
    ) : super(binding.root) {
        layoutBinding = binding
        this.context = context
        EBApplication.getInstance().component.inject(this)
        this.adapter = adapter
    }

    /**
     * Chooses the avatar by message type. Keyword and public incident zone messages get fixed
     * icons, and all others get a plain background plus the first letter of orgName. With
     * itemBinding set, both targets are null, so nothing is drawn.
     */
    private fun bindAvatar(message: Message) {
        val binding = itemBinding
        if (binding == null && layoutBinding == null) {
            throw IllegalStateException("Fields cannot be bound.  No valid binding found.")
        }
        // Only the full item layout has an organization avatar
        val orgLogo: ImageView? = if (binding != null) {
            null
        } else {
            layoutBinding?.ivAvatar
        }
        val nameLogo: TextView? = if (binding != null) {
            null
        } else {
            layoutBinding?.tvAvatar
        }
        // Hidden first so keyword and incident-zone rows, which never set a letter, don't show one
        // left over from a recycled row.
        nameLogo?.visibility = View.GONE
        when(message.messageType) {
            "KeywordMessage" -> {
                orgLogo?.setImageResource(R.drawable.ic_keyword)
            }
            "PublicIncidentZone" ->
                orgLogo?.setImageResource(R.drawable.ic_feed_default_logo)
            else -> {
                orgLogo?.setImageResource(R.drawable.logo_background)
                if (message.orgName != null) {
                    nameLogo?.visibility = View.VISIBLE
                    // For orgName "river" the text avatar shows "R", uppercased in the default
                    // locale.
                    ViewTextHelper.setTextOrBlank(
                        nameLogo,
                        message.orgName?.substring(0, 1)?.uppercase(Locale.getDefault()) ?: ""
                    )
                } else nameLogo?.visibility = View.GONE
            }
        }
    }

    /**
     * Refreshes the row for message; position is captured by the click handlers and passed back to
     * the adapter's listeners. A null message leaves the row as it was.
     */
    fun bindItem(message: Message?, position: Int) {
        if (message == null) {
            return
        }

        val recyclerImages: RecyclerView
        val layoutAudioActions: View
        val cardView: View
        val timeView: TextView
        val bodyView: TextView
        val titleView: TextView
        val orgNameView: TextView?
        val messageToView: TextView?
        val orgNameIcon: TextView?
        val orgLogo: CircleImageView?
        val priorityView: ImageView
        val redDot: ImageView
        val incidentLinkView: TextView
        val ivPlay: ImageView

        // Views the base layout lacks stay null here, so the later safe calls skip them for that
        // layout.
        if (itemBinding != null) {
            cardView = itemBinding!!.cardView
            recyclerImages = itemBinding!!.rvImages
            priorityView = itemBinding!!.imgPriority
            redDot = itemBinding!!.ivAvatarRedDot
            timeView = itemBinding!!.tvTime
            ivPlay = itemBinding!!.ivMessageAudio
            layoutAudioActions = itemBinding!!.layoutMessageAudio
            incidentLinkView = itemBinding!!.tvItaLink
            orgNameView = null
            messageToView = null
            orgNameIcon = null
            orgLogo = null
            bodyView = itemBinding!!.tvMessageBody
            titleView = itemBinding!!.tvMessageTitle
        } else if (layoutBinding != null) {
            cardView = layoutBinding!!.cardView
            recyclerImages = layoutBinding!!.rvImages!!
            priorityView = layoutBinding!!.imgPriority!!
            redDot = layoutBinding!!.ivAvatarRedDot!!
            timeView = layoutBinding!!.tvTime!!
            ivPlay = layoutBinding!!.ivMessageAudio!!
            layoutAudioActions = layoutBinding!!.layoutMessageAudio!!
            messageToView = layoutBinding!!.tvAccountName
            bodyView = layoutBinding!!.tvMessageBody
            titleView = layoutBinding!!.tvMessageTitle
            orgNameView = layoutBinding!!.tvOrgName
            orgNameIcon = layoutBinding!!.tvAvatar
            orgLogo = layoutBinding!!.ivAvatar
            incidentLinkView = layoutBinding!!.tvItaLink!!
        } else {
            throw IllegalStateException("Fields cannot be bound.  No valid binding found.")
        }
        // The incident link is shown only when the message carries an incident id, and
        // incidentName fills in the label.
        if (message.incidentId != null) {
            incidentLinkView.visibility = View.VISIBLE
            ViewTextHelper.setTextOrBlank(
                incidentLinkView,
                context.getString(R.string.incident, message.incidentName!!)
            )
        } else {
            incidentLinkView.visibility = View.GONE
        }
        // Set on every bind, even when the link is hidden; it reports the message to
        // adapter.listener.
        incidentLinkView.setOnClickListener { view: View? ->
            adapter.listener?.onItemClick(
                view!!,
                message
            )
        }

        // Selection checkbox is only shown outside the normal mode (0)
        if (adapter.mode == 0) {
            layoutBinding?.cbDelete?.isChecked = false
            layoutBinding?.cbDelete?.visibility = View.GONE
        } else {
            layoutBinding?.cbDelete?.visibility = View.VISIBLE
            layoutBinding?.cbDelete?.isClickable = false
            layoutBinding?.cbDelete?.isFocusable = false
            // In selection mode the checkbox mirrors actionListener's state for this message and
            // takes no taps itself, so the card click below is what toggles it.
            layoutBinding?.cbDelete?.isChecked = adapter.actionListener?.isActionEnabled(message) ?: false
        }

        // The message's own account is used first; the repository is consulted only when that is
        // missing and holds an account for belongToId.
        val hasAccount = AccountRepository.getInstance().hasAccountById(message.belongToId ?: "")
        var account = message.account
        if (account == null && hasAccount) {
            account = AccountRepository.getInstance().getAccountById(message.belongToId ?: "")
        }

        // type 0: all messages
        if (adapter.type == 0) {
            bindAvatar(message)
            ViewTextHelper.setTextOrBlank(orgNameView, message.orgName ?: "")
            //set MessageTo
            if (account != null) {
                ViewTextHelper.setTextOrBlank(
                    messageToView, context.getString(
                        R.string.message_to,
                        account.nickname
                    )
                )
            }
            // For public incident zone messages, a non-empty agency name overwrites the orgName
            // written just above.
            if ("PublicIncidentZone" == message.messageType && message.incidentZoneAgency != null) {
                if (!TextUtils.isEmpty(message.incidentZoneAgency?.name) && orgNameView != null) {
                    orgNameView.text = message.incidentZoneAgency?.name
                }
            }
        }
        redDot.visibility = if (message.read) View.GONE else View.VISIBLE
        priorityView.visibility = if (message.priority) View.VISIBLE else View.GONE
        ViewTextHelper.setTextOrBlank(titleView, message.title ?: "")
        ViewTextHelper.setTextOrBlank(bodyView, message.body ?: "")
        // Short date text comes from DateUtil using createdAt.
        ViewTextHelper.setTextOrBlank(timeView, DateUtil.getShortDateText(message.createdAt)!!)

        // The gallery starts hidden, and only setupImageGallery can show it again, which needs an
        // account and the auto-show preference.
        recyclerImages.visibility = View.GONE
        if (account != null) {
            if (AppPreferences.getInstance().isShowImageAuto) {
                MessagesAdapter.setupImageGallery(
                    account.id,
                    message.images,
                    recyclerImages,
                    context
                )
            }
            if (adapter.type == 0) {
                // Recipient line: hidden for incident zone messages. RECIPIENT_APP sources (any
                // case) get the unsolicited label. Otherwise keyword messages hide the line and
                // all other types show "message to" with the account nickname.
                when (message.messageType) {
                    "PublicIncidentZone" -> messageToView?.visibility = View.GONE
                    "KeywordMessage" -> if ("RECIPIENT_APP".equals(message.source, true)) {
                        messageToView?.visibility = View.VISIBLE
                        ViewTextHelper.setTextOrBlank(messageToView, context.getString(R.string.unsolicited_message))
                    } else {
                        messageToView?.visibility = View.GONE
                    }
                    else -> if ("RECIPIENT_APP".equals(message.source, true)) {
                        messageToView?.visibility = View.VISIBLE
                        ViewTextHelper.setTextOrBlank(messageToView, context.getString(R.string.unsolicited_message))
                    } else {
                        messageToView?.visibility = View.VISIBLE
                        ViewTextHelper.setTextOrBlank(
                            messageToView,
                            context.getString(R.string.message_to, account.nickname)
                        )
                    }
                }

                // The agency logo is loaded only for non-incident-zone messages whose agency has a
                // logoFileId; without an avatar view, return@let skips the load.
                if ("PublicIncidentZone" != message.messageType) {
                    message.incidentZoneAgency?.logoFileId?.let {
                        val files = arrayListOf(
                            OrganizationLogosBean(it)
                        )
                        attachmentLoader?.loadFirstImageWithCallback(
                            account.id,
                            orgLogo ?: return@let,
                            files,
                            object : CBImageCallback {
                                // Runs only when both the letter avatar and the logo view exist;
                                // the letter is hidden so the bitmap shows alone.
                                override fun imageLoadedOk(bitmap: Bitmap) {
                                    orgNameIcon?.run {
                                        if (orgLogo != null) {
                                            visibility = View.GONE
                                            orgLogo.setImageBitmap(bitmap)
                                        }
                                    }
                                }

                                // A failed load leaves the default avatar set by bindAvatar.
                                override fun imageLoadedFail(message: String) {
                                }
                            })
                    }
                }
            }
        }
        redDot.visibility = if (message.read) View.GONE else View.VISIBLE

        // Normal mode forwards the tap to onItemAction. Selection mode flips the checkbox, reports
        // the new state to actionListener and rebinds the row through notifyItemChanged. Nothing
        // happens when adapter.listener is null.
        cardView.setOnClickListener {
            if (adapter.listener != null) {
                if (adapter.mode == 0) {
                    adapter.listener?.onItemAction(message, position)
                } else {
                    val contentChoice = layoutBinding?.cbDelete
                    if (contentChoice?.isChecked == true) {
                        contentChoice.isChecked = false
                        if (adapter.actionListener != null) {
                            adapter.actionListener?.onMessageAction(
                                message,
                                false,
                                position
                            )
                            adapter.notifyItemChanged(position)
                        }
                    } else {
                        contentChoice?.isChecked = true
                        if (adapter.actionListener != null) {
                            adapter.actionListener?.onMessageAction(
                                message,
                                true,
                                position
                            )
                            adapter.notifyItemChanged(position)
                        }
                    }
                }
            }
        }
        // In normal mode the long press passes orgNameView to onItemSelected and consumes the
        // event.
        cardView.setOnLongClickListener {
            if (adapter.mode == 0) {
                adapter.listener?.onItemSelected(
                    orgNameView,
                    message,
                    position
                )
                return@setOnLongClickListener true
            }
            // Outside normal mode, returning false leaves the long press unconsumed.
            false
        }

        //Media playing
        val audios = message.audios
        if (!audios.isNullOrEmpty()) {
            // Both views are tagged with the message id so adapter.audioPlayer can match the view
            // that is playing against this row.
            ivPlay.tag = message.id
            layoutAudioActions.visibility = View.VISIBLE
            layoutAudioActions.tag = message.id
            val currentPlaying: View? = adapter.audioPlayer.currentPlaying
            // Rows whose message is not the one playing are reset to the static icon, so a
            // recycled row doesn't keep another message's animation.
            if (currentPlaying == null || currentPlaying.tag != message.id) {
                ivPlay.clearAnimation()
                ivPlay.setImageResource(R.drawable.playing3)
            }
            // play decides whether playback should start; only then is the first audio attachment
            // downloaded and handed to playFile.
            layoutAudioActions.setOnClickListener {_: View? ->
                if (adapter.audioPlayer.play(context, ivPlay)) {
                    // Builds the download request from the first audio entry and the message's
                    // owning account.
                    val file = FilesBean()
                    file.url = message.audios?.get(0)?.path
                    file.fileId = message.audios?.get(0)?.id
                    file.mimeType = "Voice/*"
                    file.accountId = message.belongToId
                    attachmentLoader?.downloadFile(
                        message.belongToId,
                        file,
                        object :
                            DownloadListener {
                            override fun onDownloaded(file: File) {
                                adapter.audioPlayer.playFile(file, ivPlay)
                            }

                            // On a failed download the icon returns to its static state.
                            override fun onDownloadFailed(message: String?) {
                                ivPlay.clearAnimation()
                                ivPlay.setImageResource(R.drawable.playing3)
                            }
                        })
                }
            }
        } else {
            // Rows without audio hide the player controls.
            layoutAudioActions.visibility = View.GONE
        }
    }
}
