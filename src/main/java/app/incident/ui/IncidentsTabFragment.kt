/*
 * Fills one list in one of two modes, chosen by the last call to setupProcessTags or
 * setupIncidentsView: tag rows fed by the repository's incidents LiveData, or incident rows fed by
 * its RxJava observable. showingProcessTags remembers the mode, so a call made while no view
 * exists only records it and onCreateView applies it later. Each mode detaches the other mode's
 * source before attaching its own.
 */
package app.incident.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FragmentProcessTagsBinding
import app.databinding.ProcessTagsBinding
import app.drawable.ProgressFragment
import app.incident.IncidentMessageRepository
import com.teldetro.mobile.iv.recipient.data.model.entity.Incident
import com.teldetro.mobile.iv.recipient.data.model.entity.ProcessTag
import com.teldetro.mobile.iv.recipient.ui.incidents.IncidentsActivity
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * The feed's "Incidents" sub-tab. It shows either the incidents grouped by process tag (when
 * contact tracing is on, see FeedFragment.syncIncidentsTab) or the plain list of incidents built
 * from the messages (in IncidentsActivity, opened from a tag row, those of that tag). hasPendingIncidents() tells
 * which of the two is set up.
 */
class IncidentsTabFragment : ProgressFragment() {

    private var binding: FragmentProcessTagsBinding? = null
    private val repository by lazy { IncidentMessageRepository.getInstance() }
    private val incidentAdapter = IncidentAdapter(null)
    // A tag row opens that tag's incidents in IncidentsActivity, which hosts this fragment's incident list.
    private val tagAdapter = ProcessTagAdapter { tag ->
        startActivity(Intent(requireContext(), IncidentsActivity::class.java).putExtra("processTag", tag))
    }
    /**
     * Only clear is used, never dispose, so the container keeps accepting subscriptions for each
     * new view.
     */
    private val disposables = CompositeDisposable()
    private var showingProcessTags = false

    /**
     * Turns each map entry into a tag and its incident count, in the map's insertion order; a null
     * list counts as 0 and a null map gives no rows. For example, {A: [i1, i2], B: null} shows A
     * with 2 and B with 0.
     */
    private val tagObserver = Observer<LinkedHashMap<ProcessTag, List<Incident>?>> { map ->
        tagAdapter.setTags(map?.entries?.map { it.key to (it.value?.size ?: 0) } ?: emptyList())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentProcessTagsBinding.inflate(inflater, container, false)
        b.rvTagList.layoutManager = LinearLayoutManager(inflater.context)
        binding = b
        if (showingProcessTags) setupProcessTags() else setupIncidentsView()
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
        // The same observer object serves every view, and LiveData rejects one observer under two
        // owners, so it is detached before a new view can observe it.
        repository.getIncidentsLiveData().removeObserver(tagObserver)
        binding = null
    }

    fun hasPendingIncidents(): Boolean = showingProcessTags

    fun setupProcessTags() {
        showingProcessTags = true
        val b = binding ?: return
        disposables.clear()
        b.rvTagList.adapter = tagAdapter
        repository.getIncidentsLiveData().observe(viewLifecycleOwner, tagObserver)
    }

    fun setupIncidentsView() {
        showingProcessTags = false
        val b = binding ?: return
        repository.getIncidentsLiveData().removeObserver(tagObserver)
        b.rvTagList.adapter = incidentAdapter
        disposables.clear()
        // Without a tag in the hosting activity's intent the list shows every emitted incident.
        // With a tag, the emitted list is ignored and the list shows that tag's entry from the
        // LiveData's current map, or nothing when the map has no value or no entry for the tag.
        val tag = activity?.intent?.getParcelableExtra<ProcessTag>("processTag")
        // After an error the stream ends, so the list stays as it is until a setup method
        // subscribes again.
        disposables.add(repository.incidentsObservable()
            .map { all -> if (tag == null) all else repository.getIncidentsLiveData().value?.get(tag).orEmpty() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ incidentAdapter.setIncidents(it) }, { it.printStackTrace() }))
    }

    private class ProcessTagAdapter(private val onTagClick: (ProcessTag) -> Unit) : RecyclerView.Adapter<ProcessTagAdapter.Holder>() {
        private var tags: List<Pair<ProcessTag, Int>> = emptyList()

        fun setTags(list: List<Pair<ProcessTag, Int>>) {
            tags = list
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ProcessTagsBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val (tag, count) = tags[position]
            holder.binding.titleText.text = tag.name
            holder.binding.valueText.text = count.toString()
            // Holders are recycled across positions, so the listener is set on every bind and
            // opens the tag the row shows now.
            holder.itemView.setOnClickListener { onTagClick(tag) }
        }

        override fun getItemCount() = tags.size

        class Holder(val binding: ProcessTagsBinding) : RecyclerView.ViewHolder(binding.root)
    }
}
