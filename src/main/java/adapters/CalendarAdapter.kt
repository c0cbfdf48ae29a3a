/*
 * Lists calendar entities in a ListView with alphabetical group headers and a marker on the
 * selected calendar. getView reuses rows through a holder stored in the view tag, shows the header
 * text only on the first row of each section, and marks the row whose id matches the selected
 * calendar. A section is the character code of the uppercased first sort letter, and
 * getPositionForSection finds a section's first row by a linear scan.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.SectionIndexer
import app.databinding.ItemCalendarBinding
import com.teldetro.mobile.iv.recipient.domain.CalendarEntity
import java.util.Locale

class CalendarAdapter(context: Context, private var calendars: List<CalendarEntity>) : BaseAdapter(), SectionIndexer {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    private var selectedCalendar: CalendarEntity? = null

    protected lateinit var holder: ViewHolder

    override fun getItem(position: Int): CalendarEntity {
        return calendars[position]
    }

    override fun getCount(): Int = calendars.size

    fun setCalendars(list: List<CalendarEntity>?) {
        calendars = list ?: emptyList()
        notifyDataSetChanged()
    }

    /**
     * Does not notify, so the new selection appears only when the list next redraws its rows.
     */
    fun setSelectedCalendar(calendar: CalendarEntity?) {
        selectedCalendar = calendar
    }

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        val convertView: View
        if (view == null) {
            val binding = ItemCalendarBinding.inflate(inflater)
            holder = ViewHolder(binding)
            convertView = binding.root
            convertView.tag = holder
        } else {
            holder = view.tag as ViewHolder
            convertView = view
        }
        val section = getSectionForPosition(position)
        // Example: sort letters A, A, B give sections 65, 65, 66; rows 0 and 2 show a header and
        // row 1 hides it.
        if (position == getPositionForSection(section)) {
            holder.binding.titleText.visibility = View.VISIBLE
            holder.binding.titleText.text = getItem(position).sortLetters
        } else {
            holder.binding.titleText.visibility = View.GONE
        }
        holder.binding.dayText.text = calendars[position].name
        val selected = selectedCalendar
        if (selected != null && selected.id == calendars[position].id) {
            holder.binding.icon.visibility = View.VISIBLE
        } else {
            holder.binding.icon.visibility = View.INVISIBLE
        }
        return convertView
    }

    override fun getSections(): Array<Any?> {
        // Returns no section labels; only the mapping between positions and sections is provided.
        return arrayOfNulls(0)
    }

    override fun getPositionForSection(sectionIndex: Int): Int {
        for (i in 0 until count) {
            val sortStr = calendars[i].sortLetters
            // Index 0 is read, so an empty sortLetters value throws here and in
            // getSectionForPosition.
            val firstChar = sortStr.uppercase(Locale.getDefault())[0]
            if (firstChar.code == sectionIndex) {
                return i
            }
        }
        return -1
    }

    override fun getSectionForPosition(position: Int): Int {
        return calendars[position].sortLetters.uppercase(Locale.getDefault())[0].code
    }

    protected class ViewHolder(val binding: ItemCalendarBinding)
}
