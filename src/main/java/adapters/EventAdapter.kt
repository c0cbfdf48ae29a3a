/*
 * Renders calendar events in a list, showing start and end times clipped to the row's current day,
 * ids, type, calendar and shift names, and for events of type contact an unavailable style plus
 * the names of substitute staff. Rows reuse a holder kept in the view tag. Because rows are
 * recycled, the non-contact branch restores normal colors and non-bold text and hides the
 * replacement line the contact branch may have shown. Events and staff substitutions are held
 * apart from the ArrayAdapter's own list and are replaced together by updateEvents.
 */
package adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import app.databinding.EventDetailBindingBase
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.domain.Event
import com.teldetro.mobile.model.StaffSubstitution
import com.teldetro.mobile.util.DateUtil

class EventAdapter(context: Context, eventList: List<Event>, staffSubstitutionList: List<StaffSubstitution>) : ArrayAdapter<Event>(context, R.layout.item_calendar_event, eventList) {

    /**
     * Starts from the constructor list; after updateEvents this field, not the ArrayAdapter's
     * list, backs getItem and getCount.
     */
    private var events: List<Event> = eventList

    private var staffSubstitutions: List<StaffSubstitution> = staffSubstitutionList

    override fun getItem(position: Int): Event {
        return events.get(position)
    }

    fun updateEvents(events: List<Event>?, staffSubstitutions: List<StaffSubstitution>?) {
        this.events = events ?: emptyList()
        this.staffSubstitutions = staffSubstitutions ?: emptyList()
        notifyDataSetChanged()
    }

    override fun getCount(): Int = events.size

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        val convertView: View
        val item = getItem(position)
        val holder: ViewHolder
        if (view == null) {
            val binding = EventDetailBindingBase.inflate(LayoutInflater.from(context), parent, false)
            holder = ViewHolder(binding)
            convertView = binding.root
            convertView.tag = holder
        } else {
            holder = view.tag as ViewHolder
            convertView = view
        }
        val start = item.start
        if (start != null) {
            // Asserted non-null. The first five characters are compared with currentDate from
            // index 5; on a match the text from index 6 is shown, otherwise the row shows 00:00 as
            // the start of the day.
            val startTime: String = DateUtil.getTime(start)!!
            if (startTime.substring(0, 5) == item.currentDate.substring(5)) {
                (holder.binding.startTime)!!.setText(startTime.substring(6))
            } else {
                (holder.binding.startTime)!!.setText("00:00")
            }
        } else {
            (holder.binding.startTime)!!.setText("")
        }

        val end = item.end
        if (end != null) {
            val endTime: String = DateUtil.getTime(end)!!
            if ((endTime.substring(0, 5) == item.currentDate.substring(5))) {
                // A matching end of 00:00 is shown as 24:00, and an end that does not match the
                // current date also shows 24:00, so the row runs to the end of the day.
                if ("00:00" == endTime.substring(6)) {
                    (holder.binding.endTime)!!.setText("24:00")
                } else {
                    (holder.binding.endTime)!!.setText(endTime.substring(6))
                }
            } else {
                (holder.binding.endTime)!!.setText("24:00")
            }
        } else {
            (holder.binding.endTime)!!.setText("")
        }
        (holder.binding.eventId)!!.setText(item.id)
        (holder.binding.eventType)!!.setText(item.type)
        ((holder.binding.calendarId)!!).setText(item.calendarId.toString())
        // An empty or null calendar name falls back to the all string inside the same
        // calendar-name template.
        if (!TextUtils.isEmpty(item.calendarName)) {
            (holder.binding.calendarName)!!.setText(context.resources.getString(R.string.event_calendar_name, item.calendarName))
        } else {
            (holder.binding.calendarName)!!.setText(context.resources.getString(R.string.event_calendar_name, context.resources.getString(R.string.all)))
        }
        (holder.binding.shiftName)!!.setText(context.resources.getString(R.string.event_shift_schedule_name, item.shiftScheduleName))
        //unavailable
        if (item.type == "contact") {
            (holder.binding.shiftName)!!.setText(R.string.unavailable)
            (holder.binding.shiftName)!!.paint.setFakeBoldText(true)
            (holder.binding.startTime)!!.setTextColor(ContextCompat.getColor(context, R.color.color_unavailable))
            (holder.binding.endTime)!!.setTextColor(ContextCompat.getColor(context, R.color.color_unavailable))
            (holder.binding.shiftName)!!.setTextColor(ContextCompat.getColor(context, R.color.calendar_red))
            (holder.binding.calendarName)!!.setTextColor(ContextCompat.getColor(context, R.color.calendar_red))
            // Pairs each substitution's id with its first and last name joined by a space, so
            // contact ids can be looked up below.
            val substitutionList = staffSubstitutions.map { it.id to (it.firstName + " " + it.lastName) }
            // Collects matched names separated by commas; if nothing matches it stays empty and
            // the label is still set.
            var name = ""
            (holder.binding.staffReplacement)!!.visibility = View.GONE
            // Only the first substitution whose non-null id equals the event's substitutionId is
            // used; the loop then breaks.
            for(substitution in staffSubstitutions){
                if(substitution.id != null && substitution.id == item.substitutionId){
                    if(substitution.staffAssignment != null){
                        (holder.binding.staffReplacement)!!.visibility = View.GONE
                        // Each contact id is turned into a Long and matched against substitution
                        // ids; the line becomes visible once at least one name is found. Example:
                        // contact ids 7 and 9 that both match give the two full names joined by a
                        // comma and a space.
                        substitution.staffAssignment.contactIds?.map { itId ->
                            val contactId = itId.toLong()
                            val replacement = substitutionList.find { it.first == contactId }
                            if(replacement != null){
                                if (name.isNotEmpty()) name += ", "
                                name += replacement.second
                                (holder.binding.staffReplacement)!!.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        (holder.binding.staffReplacement)!!.visibility = View.GONE
                    }
                    break
                }
            }
            (holder.binding.staffReplacement)!!.setText(context.resources.getString(R.string.staff_replacement, name))
        } else {
            (holder.binding.shiftName)!!.setTextColor(ContextCompat.getColor(context, R.color.subtext_name))
            (holder.binding.shiftName)!!.paint.setFakeBoldText(false)
            (holder.binding.calendarName)!!.setTextColor(ContextCompat.getColor(context, R.color.subtext_name))
            (holder.binding.startTime)!!.setTextColor(ContextCompat.getColor(context, R.color.subtext_name))
            (holder.binding.endTime)!!.setTextColor(ContextCompat.getColor(context, R.color.subtext_name))
            (holder.binding.staffReplacement)!!.visibility = View.GONE
        }
        return convertView
    }

    private class ViewHolder(val binding: EventDetailBindingBase)

}
