/*
 * Shows a list of Message items in a RecyclerView, one data-bound row per message. The caller sets
 * messages and listener directly, and taps on a row or its action button are passed to the
 * listener with that row's message.
 */
package com.teldetro.mobile.iv.recipient.ui.incidents

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.IncidentNotificationItemBinding
import com.teldetro.mobile.model.Message

class MessagesAdapter : RecyclerView.Adapter<MessagesAdapter.MessageViewHolder>() {

    /**
     * Null counts as an empty list; setting this does not notify the adapter, so the caller must
     * trigger a refresh.
     */
    var messages: List<Message>? = null
    var listener: MessageClickListener? = null

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        messages?.get(position)?. let { message ->
            holder.bind(message)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = IncidentNotificationItemBinding.inflate(inflater, parent, false)
        return MessageViewHolder(binding)
    }

    override fun getItemCount() = messages?.size ?: 0

    inner class MessageViewHolder(private val binding: IncidentNotificationItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(notification: Message) {
            binding.setMessage(notification)
            // Applies the binding now so the row shows this message before it is laid out.
            binding.executePendingBindings()
            // Listeners are set again on every bind so a recycled holder reports its new message,
            // not the previous one.
            binding.root.setOnClickListener { listener?.onMessageClick(notification) }
            binding.actionButton.setOnClickListener { listener?.onConfirmClick(notification) }
        }
    }

    interface MessageClickListener {
        fun onMessageClick(message: Message)
        fun onConfirmClick(message: Message)
    }
}
