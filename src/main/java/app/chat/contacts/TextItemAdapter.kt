/*
 * Binds a list of text items to RecyclerView rows, with one label per row and a single view type.
 * The adapter keeps its own list; updateItems replaces its contents and redraws every row, and the
 * row count follows that list.
 */
package app.chat.contacts

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemTextBinding
import items.TextItem

/** Shows a list of items as single text rows. */
class TextItemAdapter : RecyclerView.Adapter<TextItemAdapter.ItemViewHolder>() {

    private lateinit var context: Context
    private var items = ArrayList<TextItem>()

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // The position must be in 0 until items.size.
        val item = items[position]
        holder.binding.label.text = item.text
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        context = parent.context
        val binding = ItemTextBinding.inflate(LayoutInflater.from(parent.context))
        return ItemViewHolder(binding)
    }

    // Replaces all items; null clears the list.
    fun updateItems(list: List<TextItem>?) {
        items.clear()
        // The elements are copied into the adapter's own list, so the caller's list object is not
        // kept.
        items.addAll(list ?: emptyList())
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = 0

    class ItemViewHolder(val binding: ItemTextBinding) : RecyclerView.ViewHolder(binding.root)
}
