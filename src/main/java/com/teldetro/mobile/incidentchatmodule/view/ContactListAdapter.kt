/*
 * Shows chat participants as rows with a name, initials avatar, group or away text, an optional
 * checkbox and an optional video-call button. Rows come from the contacts list given to
 * setContacts, and the secondary list only marks rows as invited. Away statuses load once, at
 * construction, from ChatRepository into a map keyed by contact id, and every update rebinds all
 * rows. The selection lives in selectedContacts, each change is passed to selectionListener, and
 * preselected contacts are locked in. onCreateViewHolder must run before any bind because it
 * supplies the Context used for strings.
 */
package com.teldetro.mobile.incidentchatmodule.view

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.AwayStatus
import com.teldetro.mobile.incidentchatmodule.db.ChatRepository
import com.teldetro.mobile.incidentchatmodule.model.db.Participant
import com.teldetro.mobile.util.EBLibUtils
import app.binding.NewChatParticipantBindingBase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import logging.Logger
import app.res.DrawableIds
import app.res.StringResources
import app.chat2.ChatMessageHelper
import app.chat2.ColorUtils

/**
 * The status subscription is added to disposables, so clearing that CompositeDisposable stops
 * status updates.
 */
internal class ContactListAdapter(
    private val disposables: CompositeDisposable,
    private val showCheckboxes: Boolean = true,
) : RecyclerView.Adapter<ContactListAdapter.ContactViewHolder>() {
    /**
     * Drives the row count and positions.
     */
    private val contacts = ArrayList<Participant>()
    /**
     * Only used to show the invited label on rows whose contact is also in contacts.
     */
    private val secondaryContacts = ArrayList<Participant>()
    /**
     * Union of both lists, used only to decide video-call eligibility.
     */
    private val visibleContacts = ArrayList<Participant>()
    /**
     * Set in onCreateViewHolder, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context

    var videoCallEnabled = false
        set(value) {
            field = value
            // Rebinds every row so video buttons appear or disappear at once.
            notifyDataSetChanged()
        }
    var currentUserId: String = ""

    /**
     * Example: with videoCallEnabled true, a contact whose id equals currentUserId gets no button,
     * so the user's own row never offers a call.
     */
    private fun canVideoCall(contact: Participant): Boolean =
        videoCallEnabled && contact.id != currentUserId && visibleContacts.contains(contact)

    // Returning false rejects the change; the contact is then deselected again.
    var selectionListener: (Set<Participant>, Boolean) -> Boolean =
        { _: Set<Participant>, _: Boolean -> true }

    /**
     * Insertion order is kept for the set handed to selectionListener, and adding a contact twice
     * has no effect.
     */
    private val selectedContacts = LinkedHashSet<Participant>()
    /**
     * Toggles on these contacts are ignored and their checkboxes are hidden.
     */
    private val disabledContacts = LinkedHashSet<Participant>()
    var clickListener: ContactClickListener? = null

    private val database: ChatRepository by lazy {
        // Evaluated at the first access, which is in init, so a null application throws during
        // construction.
        ChatRepository.getInstance(EBLibUtils.application!!)
    }

    private val statusByContactId = HashMap<String, AwayStatus>()

    init {
        database.getConversationStatuses()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { statuses ->
                    statuses.map {
                        // map is used only for its side effect, and a later status for the same
                        // contactId replaces the earlier one.
                        statusByContactId[it.contactId] = it
                    }
                    notifyDataSetChanged()
                },
                {
                    // On error the map keeps its contents, so rows show no away badge and group
                    // names instead.
                    Logger.e(ContactListAdapter::class.java.simpleName, "error in getting away status")
                },
            ).addTo(disposables)
    }

    /**
     * A null argument keeps that list as it was, while the default emptyList clears the secondary
     * list, so setContacts(list) drops earlier invited markers but setContacts(list, null) keeps
     * them.
     */
    fun setContacts(contacts: List<Participant>?, secondaryContacts: List<Participant>? = emptyList()) {
        if (contacts != null) {
            this.contacts.clear()
            this.contacts.addAll(contacts)
        }
        if (secondaryContacts != null) {
            this.secondaryContacts.clear()
            this.secondaryContacts.addAll(secondaryContacts)
        }
        (this.contacts + this.secondaryContacts).let { allContacts ->
            visibleContacts.clear()
            visibleContacts.addAll(allContacts)
        }
        notifyDataSetChanged()
    }

    /**
     * Contacts without a status get an empty message.
     */
    private fun getStatusMessage(contact: Participant) = statusByContactId[contact.id]?.message ?: ""

    /**
     * Contacts without a status count as not away.
     */
    private fun isContactEnabled(contact: Participant): Boolean = statusByContactId[contact.id]?.enabled ?: false

    override fun getItemCount(): Int = contacts.size

    override fun getItemViewType(position: Int): Int = 0

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        val contact = contacts[position]
        val fullName = contact.fullName
        val initials = ChatMessageHelper.getInitials(fullName)
        val contactActive = isContactEnabled(contact)

        holder.binding.contactName.setCompoundDrawablesWithIntrinsicBounds(if (contactActive) DrawableIds.away_badge else 0, 0, 0, 0)
        // The old listener is removed first, because a recycled holder's listener belongs to its
        // previous contact and would fire when isChecked is set.
        holder.binding.selected.setOnCheckedChangeListener(null)
        holder.binding.selected.isChecked = selectedContacts.contains(contact)
        holder.binding.selected.setOnCheckedChangeListener { _: CompoundButton, checked: Boolean ->
            if (!disabledContacts.contains(contact)) {
                if (checked) selectedContacts.add(contact) else selectedContacts.remove(contact)
                // A rejected change goes through deselect, which calls the listener again with
                // false and rebinds all rows.
                if (!selectionListener(selectedContacts, checked)) deselect(contact)
            }
        }
        holder.binding.selected.visibility =
            if (showCheckboxes && !disabledContacts.contains(
                    contact,
                )
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
        holder.binding.avatar.backgroundTintList = ColorStateList.valueOf(ColorUtils.colorFor(contact.id))
        holder.binding.avatar.text = initials
        holder.binding.contactName.text = fullName
        holder.binding.contactName.contentDescription =
            context.getString(StringResources.accessibility_contacts) + " " + (position + 1) + " " + fullName
        holder.binding.invitedText.visibility =
            if (secondaryContacts.contains(contact)) View.VISIBLE else View.GONE
        if (contactActive) {
            holder.binding.groups.setOnLongClickListener { view: View ->
                if (view is TextView) {
                    // Long-press switches between three lines and unlimited lines: 3 becomes
                    // Int.MAX_VALUE, and Int.MAX_VALUE becomes 3.
                    view.maxLines = if (view.maxLines <= 3) {
                        Int.MAX_VALUE
                    } else {
                        3
                    }
                }
                true
            }
        } else {
            // Consumes the long-press without changing anything when no away message is shown.
            holder.binding.groups.setOnLongClickListener { true }
        }
        holder.binding.groups.text =
            if (contactActive) {
                getStatusMessage(contact)
            } else {
                contact.groupNames.sorted().joinToString(", ")
            }
        // Blank text is skipped by accessibility services.
        if (holder.binding.groups.text.trim().isEmpty()) {
            holder.binding.groups.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_NO
        } else {
            holder.binding.groups.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
        }
        // Tapping the row flips the checkbox and so runs the checked-change listener above.
        holder.binding.root.setOnClickListener { holder.binding.selected.isChecked = !holder.binding.selected.isChecked }

        holder.binding.video.visibility = if (canVideoCall(contact)) View.VISIBLE else View.GONE
        if (canVideoCall(contact)) {
            holder.binding.video.contentDescription =
                fullName + " " + context.getString(StringResources.video_call)
        }

        holder.binding.video.setOnClickListener {
            clickListener?.onClick(it, contact)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        context = parent.context
        val binding = NewChatParticipantBindingBase.inflate(LayoutInflater.from(parent.context))
        return ContactViewHolder(binding)
    }

    fun deselect(item: Participant) {
        selectedContacts.remove(item)
        // The listener's return value is ignored here, so a rejected deselection cannot loop.
        selectionListener(selectedContacts, false)
        notifyDataSetChanged()
    }

    // Preselected contacts stay selected and their checkboxes are hidden.
    fun preselect(selectedContacts: List<Participant>) {
        // Example: preselect([a]) followed by preselect([b]) leaves both a and b selected and
        // locked.
        disabledContacts.addAll(selectedContacts)
        this.selectedContacts.addAll(disabledContacts)
        // No rebind happens here, so rows show the locked state at the next bind.
        selectionListener(this.selectedContacts, true)
    }

    /**
     * A fun interface, so callers can pass a lambda.
     */
    internal fun interface ContactClickListener {
        fun onClick(view: View, contact: Participant)
    }

    class ContactViewHolder(val binding: NewChatParticipantBindingBase) : RecyclerView.ViewHolder(binding.root)
}
