/*
 * Shows one row per conversation in a RecyclerView, binding each row through a ChatItemPresenter
 * built on the shared repository and disposables. setConversations swaps in a new list and redraws
 * all rows only when the size or a content hash at some position differs. A tap starts
 * ChatActivity for that row's conversation.
 */
package com.teldetro.mobile.incidentchatmodule.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ChatAvatarsBindingBase
import app.ixvavik.ChatItemPresenter
import app.ixvavik.ConversationInfo
import com.teldetro.mobile.incidentchatmodule.db.ChatRepository
import com.teldetro.mobile.util.EBLibUtils
import io.reactivex.disposables.CompositeDisposable

/**
 * The conversation list of the chat tab: one item_chat_main row a conversation (avatars through
 * ChatItemPresenter, the name, the unread count); a tap opens the conversation in ChatActivity.
 */
class ChatListAdapter(private val disposables: CompositeDisposable) :
    RecyclerView.Adapter<ChatListAdapter.ConversationViewHolder>() {

    private var conversations: List<ConversationInfo> = emptyList()

    /**
     * Created on first use, from the application that EBLibUtils holds.
     */
    private val repository: ChatRepository by lazy { ChatRepository.getInstance(EBLibUtils.application!!) }

    /**
     * Hashes are compared position by position, so the same conversations in a new order count as
     * changed.
     */
    fun setConversations(conversations: List<ConversationInfo>) {
        // Rows are rebound only when a conversation's content hash changes.
        val changed = conversations.size != this.conversations.size ||
            conversations.indices.any { conversations[it].contentHash() != this.conversations[it].contentHash() }
        this.conversations = conversations
        if (changed) {
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = conversations.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConversationViewHolder {
        val binding = ChatAvatarsBindingBase.inflate(LayoutInflater.from(parent.context), parent, false)
        return ConversationViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ConversationViewHolder, position: Int) {
        val item = conversations[position]
        // A new presenter is made on every bind, and its work goes into the CompositeDisposable
        // given to the constructor.
        holder.binding.setViewModel(ChatItemPresenter(item, repository, disposables))
        holder.binding.chatList.text = item.conversation.name ?: ""
        holder.binding.chatText.text = item.unreadCount.toString()
        // Applies the bindings now, so a recycled row does not briefly show its previous
        // conversation.
        holder.binding.executePendingBindings()
        holder.binding.root.setOnClickListener {
            ChatActivity.start(it.context, item.conversation)
        }
    }

    class ConversationViewHolder(val binding: ChatAvatarsBindingBase) : RecyclerView.ViewHolder(binding.root)
}
