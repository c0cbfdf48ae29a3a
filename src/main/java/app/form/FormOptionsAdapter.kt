/*
 * Binds a list of form options to checkbox rows and keeps the checked ones in one selection list
 * that survives row recycling. Callers set the options, optionally preselect by text with
 * selectByTexts, and read the live selection with getSelectedOptions. Each toggle updates the
 * selection first and is then passed on to an optional external listener.
 */
package app.form

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import app.databinding.OptionItemBinding
import com.teldetro.mobile.model.FormVariableOptions

class FormOptionsAdapter : RecyclerView.Adapter<FormOptionsAdapter.OptionViewHolder>() {

    private var options = emptyList<FormVariableOptions>()
    private var selectedOptions: ArrayList<FormVariableOptions> = arrayListOf()
    private var checkedListener: CompoundButton.OnCheckedChangeListener? = null

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val thisOption = options[position]
        holder.binding.option = thisOption
        // detach the listener of a recycled row before restoring the checked state
        holder.binding.checkBox.setOnCheckedChangeListener(null)
        // Membership uses FormVariableOptions equality, so equal options show as checked together.
        holder.binding.checkBox.isChecked = selectedOptions.contains(thisOption)
        // The lambda captures this row's option, so a toggle changes only that option's selection
        // entry.
        holder.binding.checkBox.setOnCheckedChangeListener { button, isChecked ->
            if (isChecked) {
                selectedOptions.add(thisOption)
            } else {
                selectedOptions.remove(thisOption)
            }
            checkedListener?.onCheckedChanged(button, isChecked)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        return OptionViewHolder(
            OptionItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return options.size
    }

    /**
     * Does not notify; the caller must refresh the adapter, or selectByTexts must run afterwards
     * to trigger a redraw.
     */
    fun setOptions(options: List<FormVariableOptions>) {
        this.options = options
    }

    /**
     * A null list leaves the current selection unchanged. Otherwise every option whose text
     * appears in the list is selected, so two options with the same text are both checked.
     */
    fun selectByTexts(selected: List<String>?) {
        if (selected == null) return
        selectedOptions.clear()
        options.forEach {
            if (selected.contains(it.text)) {
                selectedOptions.add(it)
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Returns the live list, not a copy, so later toggles change what the caller holds.
     */
    fun getSelectedOptions(): ArrayList<FormVariableOptions> {
        return selectedOptions
    }

    fun setCheckedListener(listener: CompoundButton.OnCheckedChangeListener?) {
        checkedListener = listener
    }

    inner class OptionViewHolder(val binding: OptionItemBinding) : RecyclerView.ViewHolder(binding.root)

}
