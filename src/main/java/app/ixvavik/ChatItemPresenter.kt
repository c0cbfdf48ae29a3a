/*
 * Derives the display values for one conversation row's avatar cluster (visibility flags, colours,
 * initials, text size and background drawable) from a single ConversationInfo. The avatar slot
 * index n picks one of the other participants. When there are none, the current participant fills
 * slot 0. The application is read lazily from EBLibUtils, but avatarDrawable is initialised during
 * construction, so that first read happens as soon as the presenter is created.
 */
package app.ixvavik

import android.app.Application
import android.graphics.drawable.Drawable
import android.view.View

import app.chat2.ChatMessageHelper
import app.chat2.ColorUtils
import app.res.ColorIds
import app.res.DimenIds
import app.res.DrawableIds

import com.teldetro.mobile.incidentchatmodule.db.ChatRepository
import com.teldetro.mobile.util.EBLibUtils

import io.reactivex.disposables.CompositeDisposable

class ChatItemPresenter(
    private var item: ConversationInfo,
    private val repo: ChatRepository,
    private val disposables: CompositeDisposable ) {

    /**
     * The non-null assertion throws if EBLibUtils.application is still null on first access, and
     * the avatarDrawable initialiser below makes that first access happen in the constructor.
     */
    private val applicationLazy = lazy { EBLibUtils.application!! }
    /**
     * One participant or none gets the regular rounded background; two or more get the small
     * variant, matching the size switch in getAvatarTextSize.
     */
    val avatarDrawable: Drawable =
        if (item.otherParticipants.size < 2)  applicationLazy.value.resources.getDrawable(DrawableIds.btn_round_corner)
        else applicationLazy.value.resources.getDrawable(DrawableIds.btn_round_corner_small)

    val application: Application get() = applicationLazy.value

    fun getChatVisibility() : Int {
        // The unread badge shows only for text chats with at least one unread message, so zero or
        // a negative count hides it.
        return if (item.unreadCount <= 0 || !item.conversation.isTextChat()) View.GONE else View.VISIBLE
    }

    fun getMissingAvatarVisibility() : Int {
        // INVISIBLE rather than GONE keeps the avatar's space in the layout for a text chat with
        // no last message.
        return if (item.conversation.isTextChat() && item.lastMessage == null) View.INVISIBLE else View.VISIBLE
    }

    fun getAvatarColor(n: Int) : Int {
        if (item.otherParticipants.isEmpty()) {
            return ColorUtils.colorFor(item.findCurrentParticipant()?.id ?: "")
        }
        // An index outside the participant list falls back to the top_title colour instead of
        // throwing.
        return if (n >= 0 && n < item.otherParticipants.size)
            ColorUtils.colorFor(item.otherParticipants[n].id)
        else
            application.resources.getColor(ColorIds.top_title)
    }

    fun getDisplayName(n: Int) : String {
        var name = ""
        if (item.otherParticipants.isEmpty()) {
            name = ChatMessageHelper.getInitials(item.findCurrentParticipant()?.fullName ?: "")
        }
        else if (n >= 0 && n < item.otherParticipants.size) {
            // With up to four others, each slot shows that person's initials. With five others,
            // slots 0 to 2 show initials and slots 3 and 4 both show "+2".
            name = when (item.otherParticipants.size) {
                in 1..4 -> ChatMessageHelper.getInitials(item.otherParticipants[n].fullName)
                else -> if (n >= 0 && n < 3) ChatMessageHelper.getInitials(
                    item.otherParticipants[n].fullName
                ) else "+${item.otherParticipants.size - 3}"
            }
        }
        return name
    }

    fun getOverflowVisibility(n: Int): Int {
        // Example: with three other participants, slots 0 to 2 are visible and slot 3 is gone.
        // With no others, only slot 0 is visible.
        val visible = if (item.otherParticipants.isEmpty()) n == 0 else (item.otherParticipants.size >= n + 1)
        return if (visible) View.VISIBLE else View.GONE
    }

    fun getAvatarTextSize(): Float {
        return if (item.otherParticipants.size < 2) application.resources.getDimension(DimenIds.avatar_text_size)
        else application.resources.getDimension(DimenIds.small_avatar_text_size)
    }

}
