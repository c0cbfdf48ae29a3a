/*
 * Shows messages in a RecyclerView. Each holder creates its own item view model once, and binding
 * hands the message at that position to that model.
 */
package app.incident.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.IncidentItemBaseBinding
import app.incidents.MessageItemViewModel
import com.teldetro.mobile.model.Message

class MessageAdapter(_notifications: List<Message>) : RecyclerView.Adapter<MessageAdapter.MessageViewHolder>() {

    /**
     * The constructor takes a non-null list, so unlike setMessages it needs no empty fallback.
     */
    private var messages = _notifications

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = IncidentItemBaseBinding.inflate(inflater, parent, false)
        return MessageViewHolder(binding)
    }

    fun setMessages(messages_: List<Message>?) {
        messages = messages_ ?: emptyList()
        // Rebinds every visible row, since no per-item change set is worked out.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        holder.bind(messages[position])
    }

    override fun getItemCount(): Int = messages.size


    class MessageViewHolder(private val binding: IncidentItemBaseBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.viewModel = MessageItemViewModel()
        }

        fun bind(notification: Message) {
            // If the binding's view model is null, bind does nothing.
            binding.viewModel?.bindMessage(notification)
        }
    }
}
