/*
 * Shows incident variables one row each; setVariables replaces the whole list, and every row is
 * redrawn.
 */
package app.incidents

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.IncidentVariableItemBinding
import com.teldetro.mobile.model.IncidentVariable

/**
 * Rows of an incident's variables on IncidentDetailsItaActivity: the name, then the values one a
 * line; highlighted (changed) variables show their name in bold.
 */
class IncidentVariableAdapter : RecyclerView.Adapter<IncidentVariableAdapter.VariableViewHolder>() {

    private var variables: List<IncidentVariable> = emptyList()

    fun setVariables(variables: List<IncidentVariable>) {
        // The adapter keeps the given list itself rather than a copy, so later changes to that
        // list appear only after another setVariables call.
        this.variables = variables
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VariableViewHolder =
        VariableViewHolder(IncidentVariableItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = variables.size

    override fun onBindViewHolder(holder: VariableViewHolder, position: Int) {
        val variable = variables[position]
        holder.binding.title.text = variable.name
        // The style is set on every bind, including normal, because a recycled row may still show
        // bold from a highlighted variable.
        holder.binding.title.setTypeface(null, if (variable.shouldHighlight) Typeface.BOLD else Typeface.NORMAL)
        holder.binding.value.text = variable.displayValue
    }

    class VariableViewHolder(val binding: IncidentVariableItemBinding) : RecyclerView.ViewHolder(binding.root)
}
