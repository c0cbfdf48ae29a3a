/*
 * Generic RecyclerView adapter base. It holds a read-only list that is replaced whole through
 * items_, and it sends item clicks to one listener with the clicked adapter position.
 */
package com.teldetro.mobile.iv.recipient.ui.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseListAdapter<T, K: RecyclerView.ViewHolder>: RecyclerView.Adapter<K>(){
    private var onItemClickListener: OnItemClickListener? = null
    private var items = listOf<T>()

    /**
     * Call from onBindViewHolder or onCreateViewHolder after setting the listener; if the listener
     * is null at that moment, the holder gets no click handler. NO_POSITION is skipped for items
     * being removed.
     */
    protected fun bindClickListener(baseViewHolder: RecyclerView.ViewHolder){
        val itemView = baseViewHolder.itemView
        itemView.apply{
            onItemClickListener?.run {
                itemView.setOnClickListener{
                    val position = baseViewHolder.adapterPosition
                    if(position != RecyclerView.NO_POSITION) {
                        onItemClickListener!!.onItemClick(it, position)
                    }
                }
            }
        }
    }

    var items_ : List<T>?
    get(){
        return items
    } set(list_new){
        // A null list becomes empty, and every row is redrawn.
        items = list_new ?: emptyList()
        notifyDataSetChanged()
    }

    /**
     * An index outside 0 until getItemCount throws.
     */
    fun getItem(position: Int) = items[position]

    override fun getItemCount() = items.size

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }
}
