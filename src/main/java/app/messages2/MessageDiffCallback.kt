/*
 * Compares two message lists for DiffUtil: items match by id, and a matched pair counts as
 * unchanged only when read, shared, confirmed and active all agree.
 */
package app.messages2

import androidx.recyclerview.widget.DiffUtil
import com.teldetro.mobile.model.Message

/**
 * Class responsible for determining if message items have changed to minimize bind calls
 */
class MessageDiffCallback(private val oldItems: List<Message>,
                          private val newItems: List<Message>)
    : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldItems.size
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldMessage = oldItems[oldItemPosition]
        val newMessage = newItems[newItemPosition]

        // Same id means same item, so a message whose flags change is updated in place, not
        // removed and reinserted.
        return oldMessage.id == newMessage.id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldMessage = oldItems[oldItemPosition]
        val newMessage = newItems[newItemPosition]

        // Only return true if all compared fields are the same
        if (oldMessage.read != newMessage.read) {
            return false
        }

        if (oldMessage.shared != newMessage.shared) {
            return false
        }

        if (oldMessage.confirmed != newMessage.confirmed) {
            return false
        }

        if (oldMessage.active != newMessage.active) {
            return false
        }

        // Any other field differing still returns true here, so such a change alone triggers no
        // rebind.
        return true
    }
}
