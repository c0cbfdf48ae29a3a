/*
 * Multi-select list of plain strings: one Boolean per item, all false at start, shown as a visible
 * or invisible ivSel icon in each row.
 */
package adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.databinding.FilterSelectItemBinding

class FilterStringSelectAdapter (context: Context, list: List<String>?) : BaseListAdapter<String>(context, list) {

    val checked: MutableList<Boolean>

    /**
     * checked is sized once from items, and entry i tracks items[i].
     */
    init {
        checked = ArrayList()
        checked.clear()
        (0..items!!.size - 1).forEach { i ->
            checked.add(false)
        }
    }

    fun toggle(i: Int) {
        // Flips one entry and redraws the whole list.
        checked[i] = !checked[i]!!
        notifyDataSetChanged()
    }

    /**
     * Checks every item found in selGroups by string equality; it only adds checks and does not
     * redraw, so views show it on the next refresh.
     */
    fun setSelectedGroups(selGroups: List<String?>) {
        (0..items!!.size - 1).forEach({ i ->
            if (selGroups.indexOf(items!![i]) != -1) {
                checked[i] = true
            }
        })
    }

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        var v = view
        val holder: ViewHolder
        if (v == null) {
            val binding = FilterSelectItemBinding.inflate(inflater)
            holder = ViewHolder(binding)
            v = binding.root
            v!!.tag = holder
        } else {
            holder = v.tag as ViewHolder
        }

        holder.binding.tvItem.text = getItem(position)
        if (checked[position]!!) {
            holder.binding.ivSel.visibility = View.VISIBLE
        } else {
            holder.binding.ivSel.visibility = View.INVISIBLE
        }
        return v!!
    }

    inner class ViewHolder(val binding: FilterSelectItemBinding)
}
