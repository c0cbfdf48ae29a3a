/*
 * Holds one message row's display state as data-binding fields and opens that message's detail
 * screen when the row is tapped. bindMessage stores the message and copies its texts, reply count
 * and flags into the fields. The click listener reads the stored message back and passes its
 * account id, id and source on as intent extras, so it does nothing until bindMessage has run.
 */
package app.incidents

import android.content.Intent
import android.view.View
import androidx.databinding.ObservableField
import app.account.AccountRepository
import com.teldetro.mobile.iv.recipient.ui.message.messagedetail.MessageDetailActivity
import com.teldetro.mobile.model.Message

/**
 * One notification row of an incident (IncidentItemBinding): the message's texts and flags as
 * observable fields; a tap opens the message's detail screen.
 */
class MessageItemViewModel {
    @JvmField val title = ObservableField<String>()
    @JvmField val body = ObservableField<String>()
    @JvmField val orgName = ObservableField<String>()
    @JvmField val accountNickname = ObservableField<String>()
    @JvmField val formattedCreationDate = ObservableField<String>()
    @JvmField val replyCount = ObservableField<Int>(0)
    @JvmField val isRead = ObservableField<Boolean>(false)
    @JvmField val isShared = ObservableField<Boolean>(false)
    @JvmField val isHighPriorityMessage = ObservableField<Boolean>(false)
    @JvmField val isWeatherFeed = ObservableField<Boolean>(false)
    @JvmField val isDeliveredToAppFlag = ObservableField<Boolean>(false)

    /**
     * Stays null until bindMessage runs, and the listener returns early while it is null.
     */
    private var message: Message? = null

    fun bindMessage(message: Message) {
        this.message = message
        title.set(message.title)
        body.set(message.body)
        orgName.set(message.orgName)
        // The nickname comes from the account the message belongs to. A null belongToId, or an
        // account the repository does not find, leaves the field null.
        accountNickname.set(message.belongToId?.let { AccountRepository.getInstance().getAccountById(it)?.nickname })
        formattedCreationDate.set(message.formattedCreationDate)
        // A null reply list counts as 0 replies, not as an error.
        replyCount.set(message.replies?.size ?: 0)
        isRead.set(message.read)
        isShared.set(message.shared)
        isHighPriorityMessage.set(message.priority)
        // These are exact, case-sensitive comparisons on the source. "WEATHER_FEED" sets only the
        // first flag, "RECIPIENT_APP" sets only the second, and any other source, including null,
        // clears both.
        isWeatherFeed.set("WEATHER_FEED" == message.source)
        isDeliveredToAppFlag.set("RECIPIENT_APP" == message.source)
    }

    fun getClickListener(): View.OnClickListener = View.OnClickListener { view ->
        val current = message ?: return@OnClickListener
        view.context.startActivity(
            Intent(view.context, MessageDetailActivity::class.java)
                .putExtra("accountId", current.belongToId)
                .putExtra("message_id", current.id)
                .putExtra("message_source", current.source)
        )
    }
}
