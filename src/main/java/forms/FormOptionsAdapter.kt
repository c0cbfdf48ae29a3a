/*
 * Shows FormVariableOptions as a checkbox list and keeps the checked ones in selectedOptions.
 * Binding restores each checkbox from that list. User toggles update it and are then forwarded to
 * the optional checkedChangeListener. selectOptionsByText rebuilds the selection from option
 * texts. Assigning options does not notify the adapter by itself.
 */
package forms

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.teldetro.mobile.model.FormVariableOptions
import app.form.ui.ItemMultipleEntryBinding

class FormOptionsAdapter : RecyclerView.Adapter<FormOptionsAdapter.OptionViewHolder>() {
    var options: List<FormVariableOptions> = emptyList()
    /**
     * Adding, removing and contains checks all rely on FormVariableOptions equality.
     */
    val selectedOptions = ArrayList<FormVariableOptions>()
    var checkedChangeListener: CompoundButton.OnCheckedChangeListener? = null

    inner class OptionViewHolder(val binding: ItemMultipleEntryBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return options.size
    }

    private fun onOptionCheckedChanged(option: FormVariableOptions, buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            selectedOptions.add(option)
        } else {
            selectedOptions.remove(option)
        }
        // Forwarded only after selectedOptions is updated, so the listener sees the new selection.
        checkedChangeListener?.onCheckedChanged(buttonView, isChecked)
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val currentOption = options[position]
        holder.binding.item = currentOption
        // The listener is cleared before isChecked is restored; otherwise recycling a checkbox
        // would fire the old listener and change the selection for a different option.
        holder.binding.checkBox.setOnCheckedChangeListener(null)
        holder.binding.checkBox.isChecked = selectedOptions.contains(currentOption)
        holder.binding.checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            onOptionCheckedChanged(currentOption, buttonView, isChecked)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): OptionViewHolder {
        val layoutInflater = LayoutInflater.from(viewGroup.context)
        return OptionViewHolder(
            ItemMultipleEntryBinding.inflate(layoutInflater, viewGroup, false)
        )
    }

    /**
     * A null list keeps the current selection, while an empty list clears it. With ["Yes"] and
     * options Yes and No, only Yes is selected, and every option whose text is "Yes" matches.
     */
    fun selectOptionsByText(selectedOptionTextList: List<String>?) {
        if (selectedOptionTextList == null) {
            return
        }
        selectedOptions.clear()
        options.forEach { option ->
            if (selectedOptionTextList.contains(option.text)) {
                selectedOptions.add(option)
            }
        }
        notifyDataSetChanged()
    }
}
