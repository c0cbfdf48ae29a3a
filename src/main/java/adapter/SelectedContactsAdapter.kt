/*
 * Keeps its own ArrayList of participants, filled by setContacts, and shows each one's full name
 * in a TextView that is built in code and added to the inflated row. Every list change redraws all
 * rows.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemChatContactSelectedBinding
import com.teldetro.mobile.incidentchatmodule.model.db.Participant

/**
 * The horizontal strip of contacts picked in the chat directory: one name a row, in the order the
 * contacts were selected; a tap hands the contact to the click listener.
 */
class SelectedContactsAdapter : RecyclerView.Adapter<SelectedContactsAdapter.SelectedContactViewHolder>() {

    private val contacts = ArrayList<Participant>()
    private var onContactClickListener: ((Participant) -> Unit)? = null

    fun setOnContactClickListener(listener: (Participant) -> Unit) {
        onContactClickListener = listener
    }

    fun setContacts(contacts: List<Participant>) {
        this.contacts.clear()
        this.contacts.addAll(contacts)
        notifyDataSetChanged()
    }

    /**
     * A null list clears the strip instead of failing.
     */
    fun setSelectedContacts(contacts: List<Participant>?) = setContacts(contacts ?: emptyList())

    override fun getItemCount(): Int = contacts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectedContactViewHolder {
        val binding = ItemChatContactSelectedBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The name view is not part of the row layout. The root must be a LinearLayout, or the
        // cast on the next line throws ClassCastException.
        val name = TextView(parent.context)
        (binding.root as LinearLayout).addView(name)
        return SelectedContactViewHolder(binding, name)
    }

    override fun onBindViewHolder(holder: SelectedContactViewHolder, position: Int) {
        val contact = contacts[position]
        holder.name.text = contact.fullName
        // The lambda captures the contact as bound, and reads the listener only when tapped.
        holder.binding.root.setOnClickListener { onContactClickListener?.invoke(contact) }
    }

    class SelectedContactViewHolder(val binding: ItemChatContactSelectedBinding, val name: TextView) :
        RecyclerView.ViewHolder(binding.root)
}
