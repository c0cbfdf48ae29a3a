/*
 * Shows one detail row per event from the ArrayAdapter's own list, reusing holders stored in the
 * view tag, and fills in calendar id, type, id, a start-to-end time range, calendar name and shift
 * schedule name.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import app.databinding.CalendarEventBindingBase
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.domain.Event
import com.teldetro.mobile.util.DateUtil

/**
 * The layout id given to ArrayAdapter is not used by getView, which inflates its own binding for
 * each new row.
 */
class EventDetailAdapter(context: Context, eventList: List<Event>) : ArrayAdapter<Event>(context, R.layout.event_detail_item, eventList) {

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        val convertView: View
        // getItem comes from ArrayAdapter and is asserted non-null here.
        val event: Event = getItem(position)!!
        val holder: ViewHolder
        if (view == null) {
            val binding = CalendarEventBindingBase.inflate(LayoutInflater.from(context), parent, false)
            holder = ViewHolder(binding)
            convertView = binding.root
            convertView.setTag(holder)
        } else {
            holder = view.getTag() as ViewHolder
            convertView = view
        }
        ((holder.binding.calendarId!!)).text = event.calendarId.toString()
        (holder.binding.eventType!!)!!.text = event.type
        (holder.binding.eventId!!)!!.text = event.id
        (holder.binding.timeRange!!)!!.text = context.resources.getString(R.string.start_end_time_range,
                DateUtil.formatShowDateTime(DateUtil.formatDateTimeToLocal(event.start)),
                DateUtil.formatShowDateTime(DateUtil.formatDateTimeToLocal(event.end)))
        // A null or empty calendar name falls back to the all string in the same template; both
        // branches set text, so a recycled row never keeps a previous name.
        if ((event.calendarName == null) || event.calendarName!!.isEmpty()) {
            (holder.binding.calendarName!!)!!.text = context.resources.getString(R.string.event_calendar_name, context.resources.getString(R.string.all))
        } else {
            (holder.binding.calendarName!!)!!.text = context.resources.getString(R.string.event_calendar_name, event.calendarName)
        }
        (holder.binding.shiftSchedule!!)!!.text = event.shiftScheduleName
        return convertView
    }

    private class ViewHolder(val binding: CalendarEventBindingBase)

}
