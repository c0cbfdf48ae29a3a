/*
 * Shows incidents in a RecyclerView. Each holder gets its own card view model when it is created,
 * and binding pushes the incident at that position into that model.
 */
package app.incident.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CardIncidentBinding
import app.incidents.IncidentCardViewModel
import com.teldetro.mobile.iv.recipient.data.model.entity.Incident

class IncidentAdapter(incidents_: List<Incident>?) : RecyclerView.Adapter<IncidentAdapter.IncidentViewHolder>() {

    /**
     * A null list is treated as empty, so the item count is zero rather than an error.
     */
    private var incidents = incidents_ ?: emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IncidentViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = CardIncidentBinding.inflate(inflater, parent, false)
        return IncidentViewHolder(binding)
    }

    fun setIncidents(incidents_: List<Incident>?) {
        incidents = incidents_ ?: emptyList()
        // Makes the list rebind every visible row, since no per-item changes are worked out.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: IncidentViewHolder, position: Int) {
        holder.bind(incidents[position])
    }

    override fun getItemCount(): Int = incidents.size


    class IncidentViewHolder(private val binding: CardIncidentBinding) : RecyclerView.ViewHolder(binding.cardView) {

        init {
            // Set once per holder. bind relies on it staying non-null because it uses !!.
            binding.viewModel = IncidentCardViewModel()
        }

        fun bind(incident: Incident) {
            binding.viewModel!!.bindIncident(incident)
        }
    }
}
