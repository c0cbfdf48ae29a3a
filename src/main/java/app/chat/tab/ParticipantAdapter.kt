package app.chat.tab

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.NewChatParticipantBindingBase
import app.chat2.ChatMessageHelper
import app.chat2.ColorUtils
import com.teldetro.mobile.incidentchatmodule.model.db.Participant
import com.teldetro.mobile.iv.recipient.R

/**
 * The receipts of one chat message (ChatMessageDetailsActivity): the participants who read it,
 * then those it was only delivered to, each row with the participant's avatar, name and state.
 */
class ParticipantAdapter : RecyclerView.Adapter<ParticipantAdapter.ParticipantViewHolder>() {

    private val rows = ArrayList<Pair<Participant, Boolean>>()

    /** A participant who read the message is listed once, as read, even if also delivered. */
    fun updateReadReceipts(seenBy: List<Participant>, deliveredTo: List<Participant>) {
        rows.clear()
        seenBy.distinctBy { it.id }.forEach { rows.add(it to true) }
        deliveredTo.distinctBy { it.id }
            .filter { delivered -> seenBy.none { it.id == delivered.id } }
            .forEach { rows.add(it to false) }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParticipantViewHolder =
        ParticipantViewHolder(NewChatParticipantBindingBase.inflate(LayoutInflater.from(parent.context)))

    override fun onBindViewHolder(holder: ParticipantViewHolder, position: Int) {
        val (participant, seen) = rows[position]
        val binding = holder.binding
        binding.avatar.text = ChatMessageHelper.getInitials(participant.fullName)
        binding.avatar.backgroundTintList = ColorStateList.valueOf(ColorUtils.colorFor(participant.id))
        binding.contactName.text = participant.fullName
        binding.groups.setText(if (seen) R.string.read else R.string.delivered)
        binding.selected.visibility = View.GONE
        binding.video.visibility = View.GONE
        binding.invitedText.visibility = View.GONE
    }

    class ParticipantViewHolder(val binding: NewChatParticipantBindingBase) : RecyclerView.ViewHolder(binding.root)
}
