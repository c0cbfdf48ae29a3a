/*
 * A generic ListView adapter over a replaceable list: getView gets a possibly recycled holder from
 * ViewHolder.obtain and hands it to the subclass's bindView along with the item.
 */
package com.teldetro.mobile.iv.recipient.util

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

abstract class ItemListAdapter<T>(mContext: Context, list: List<T>?, private val layoutResId: Int) : BaseAdapter() {

    protected var context: Context = mContext
        private set

    private var inflater: LayoutInflater = LayoutInflater.from(mContext)

    /**
     * A null list is stored as empty, so getCount returns 0.
     */
    private var items = list ?: listOf()

    /**
     * notifyDataSetChanged makes the attached list view redraw with the new items.
     */
    fun setItems(list: List<T>?) {
        items = list ?: listOf()
        notifyDataSetChanged()
    }

    override fun getCount() = items.size
    override fun getItem(position: Int): T = items[position]
    /**
     * Ids are just positions, so they do not follow an item across setItems.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder = ViewHolder.obtain(context, convertView, parent, layoutResId, position)
        bindView(holder, getItem(position))
        return holder.rootView
    }

    abstract fun bindView(holder: ViewHolder, item: T)
}
