/*
 * Builds one list row per staff substitution and reuses rows the list hands back. The first time a
 * row is built, it is inflated through the view binding and its holder is kept in the view's tag;
 * later calls read that holder back. Each call then fills four text lines from the substitution:
 * the calendar name, the start–end time range, the replacement's name and the recurrence
 * description.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import app.databinding.EventStaffSubstitutionBinding
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.util.RecurrenceUtils
import com.teldetro.mobile.model.RecurrenceEvent
import com.teldetro.mobile.model.StaffSubstitution
import com.teldetro.mobile.util.DateUtil
import com.teldetro.mobile.util.EBStringUtil

/**
 * getView reads the private list rather than the adapter's items, so a position must index into
 * that list.
 */
class StaffSubstitutionAdapter(context: Context, private val substitutions: List<StaffSubstitution>) : ArrayAdapter<StaffSubstitution>(context, R.layout.event_detail_staffsubstitution, substitutions) {

	override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
		val substitution = substitutions[position]
		val binding: EventStaffSubstitutionBinding
		val view: View
		val holder: ViewHolder
		// A recycled convertView is assumed to carry a ViewHolder tag, which only the inflate
		// branch sets.
		if (convertView == null) {
			binding = EventStaffSubstitutionBinding.inflate(LayoutInflater.from(context), parent, false)
			holder = ViewHolder(binding)
			view = binding.root
			view.tag = holder
		} else {
			view = convertView
			holder = view.tag as ViewHolder
		}

		// A null or empty calendar name falls back to the "all" string inside the same format.
		if (substitution.calendarName != null && substitution.calendarName.isNotEmpty()) holder.binding.secondaryText.text = context.getString(R.string.event_calendar_name, substitution.calendarName)
		else holder.binding.secondaryText.text = context.getString(R.string.event_calendar_name, context.getString(R.string.all))

		// Throws if the substitution's recurrence has no event.
		val event: RecurrenceEvent = substitution.recurrence.event!!
		holder.binding.quaternaryText.text = context.resources.getString(R.string.start_end_time_range, DateUtil.formatShowDateTime(DateUtil.formatDateTimeToLocal(event.start)), DateUtil.formatShowDateTime(DateUtil.formatDateTimeToLocal(event.end)))

		// Visibility is set in both branches because a recycled row may still show the previous
		// row's state.
		if (substitution.firstName == null && substitution.lastName == null) holder.binding.tertiaryText.visibility = View.GONE
		else {
			holder.binding.tertiaryText.visibility = View.VISIBLE
			holder.binding.tertiaryText.text = context.resources.getString(R.string.staff_replacementby, substitution.firstName + " " + substitution.lastName)
		}


		val rrule = substitution.recurrence.rrule
		// Only a non-empty rrule shows the repeat line; otherwise it is hidden, which also clears
		// a recycled row.
		if (!EBStringUtil.isEmpty(rrule)) {
			holder.binding.primaryText.visibility = View.VISIBLE
			holder.binding.primaryText.text = context.resources.getString(R.string.staff_repeat, RecurrenceUtils.getRecurrenceDescription(context, rrule!!))
		} else holder.binding.primaryText.visibility = View.GONE
		return view
	}

	private inner class ViewHolder internal constructor(val binding: EventStaffSubstitutionBinding)
}
