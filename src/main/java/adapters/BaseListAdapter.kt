/*
 * Base for list adapters: copies the given list, treating null as empty, and gives subclasses the
 * context, an inflater, and position-based count, item and id.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.widget.BaseAdapter

abstract class BaseListAdapter<T>(context: Context, list: List<T>?) : BaseAdapter() {

    protected var items: MutableList<T> = list?.toMutableList() ?: mutableListOf()
        /**
         * The JVM name keeps this property setter from clashing with setItems below, which has the
         * same erased signature and also notifies.
         */
        @JvmName("assignItems") set

    val context: Context = context

    val inflater: LayoutInflater = LayoutInflater.from(context)

    fun setItems(list: MutableList<T>?) {
        items = list ?: mutableListOf()
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getItem(position: Int): T {
        return items[position]
    }
}
