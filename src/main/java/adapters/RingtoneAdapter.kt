/*
 * Lists ringtone names, localized for display, and marks the one equal to the selected ringtone
 * with a visible check box. setRingtones and setSelectedRingtone only store state, and refresh
 * redraws the list afterwards. setRingtones must run before the list asks for its count, since
 * ringtones is lateinit, and null becomes an empty array.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import app.databinding.RingtoneItemBinding
import com.teldetro.mobile.util.EBStringUtil

class RingtoneAdapter(context: Context) : ArrayAdapter<Any?>(context, 0) {
    private val inflater = LayoutInflater.from(context)
    private lateinit var ringtones: Array<String>
    private var selectedRingtone: String? = null
    fun setRingtones(ringtones: Array<String>?) {
        this.ringtones = ringtones ?: emptyArray()
    }

    fun setSelectedRingtone(selectedRingtone: String?) {
        this.selectedRingtone = selectedRingtone
    }

    fun refresh() {
        super.notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return ringtones.size
    }

    /**
     * Returns the raw ringtone name, not the localized title shown in the row.
     */
    override fun getItem(position: Int): String {
        return ringtones[position]
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: ViewHolder
        var view = convertView
        if (view == null) {
            val binding = RingtoneItemBinding.inflate(inflater)
            holder = ViewHolder(binding)
            view = binding.root
            view.tag = holder
        } else {
            holder = view.tag as ViewHolder
        }
        val ringtone = ringtones[position]
        // The row shows the localized name, while the selection test below compares raw names.
        holder.binding.titleText.text = EBStringUtil.getLocalizationRingtoneName(context, ringtone)
        // With no selection every check box is invisible; e.g. selected "b" among ["a", "b"] shows
        // only the box in row 1.
        if (selectedRingtone != null && selectedRingtone == ringtones[position]) {
            holder.binding.checkBox.visibility = View.VISIBLE
        } else {
            holder.binding.checkBox.visibility = View.INVISIBLE
        }
        return view!!
    }

    private class ViewHolder(val binding: RingtoneItemBinding)
}
