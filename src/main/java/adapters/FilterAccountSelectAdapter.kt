/*
 * Shows accounts by organization name for multi-selection, marking checked rows with the ivSel
 * icon. A Boolean list parallel to the base adapter's items holds each row's state, all false at
 * construction. toggle and setChecked change one entry and redraw, setSelection pre-checks given
 * accounts, and selectedIds reads the result back as organization ids.
 */
package adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.databinding.FilterSelectItemBinding
import com.teldetro.mobile.model.Account

class FilterAccountSelectAdapter (context: Context, datas: List<Account>) : BaseListAdapter<Account>(context, datas) {

    /**
     * Entry i is the state of items[i]; it is sized once in init, so it matches the item list as
     * it stood at construction.
     */
    val checked: MutableList<Boolean>

    /**
     * For an empty item list the range 0..-1 is empty and checked stays empty.
     */
    init {
        checked = ArrayList()
        checked.clear()
        (0..items!!.size - 1).forEach { i ->
            checked.add(false)
        }
    }

    /**
     * Organization ids of checked items in list order, e.g. checked [false, true, true] yields the
     * ids of items 1 and 2.
     */
    val selectedIds: List<String?>
        get() {
            val result = ArrayList<String?>()
            for (i in checked.indices) {
                if (checked[i]!!) {
                    result.add(items!![i].orgnizationId)
                }
            }
            return result
        }

    fun toggle(i: Int) {
        setChecked(i, !checked[i]!!)
    }

    fun setChecked(i: Int, isChecked: Boolean) {
        checked[i] = isChecked
        notifyDataSetChanged()
    }

    /**
     * Only sets entries to true, matching through indexOf and so Account equality; it clears
     * nothing and does not redraw, so views show it on the next refresh.
     */
    fun setSelection(selAccounts: List<Account>?) {
        if (selAccounts == null) return
        (0..items!!.size - 1).forEach { i ->
            if (selAccounts.indexOf(items!![i]) != -1) {
                checked[i] = true
            }
        }
    }

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        var v = view
        val holder: ViewHolder
        if (v == null) {
            val binding = FilterSelectItemBinding.inflate(inflater)
            holder = ViewHolder(binding)
            v = binding.root
            v.tag = holder
        } else {
            holder = v.tag as ViewHolder
        }

        holder.binding.tvItem.text = getItem(position).orgnizationName
        if (checked[position]!!) {
            holder.binding.ivSel.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the row's layout the same whether or not it is
            // checked.
            holder.binding.ivSel.visibility = View.INVISIBLE
        }
        return v!!
    }

    inner class ViewHolder(val binding: FilterSelectItemBinding)
}
