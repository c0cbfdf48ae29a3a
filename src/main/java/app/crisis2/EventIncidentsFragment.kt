/*
 * Shows the incidents that belong to the event open in the host EventActivity, as one tab of the
 * event pager. It joins two LiveData sources: the activity-scoped IncidentsViewModel supplies all
 * incidents grouped by tag, and the activity's event detail supplies the ids of the event's crisis
 * incidents. Each observer refreshes its own shared list and then re-runs the same filter against
 * the other's latest list, so the display is correct whichever source emits first. Until both have
 * emitted, one list is empty and the adapter receives no incidents.
 */
package app.crisis2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.analytics.AnalyticsEvents
import app.analytics.FirebaseTracker
import app.databinding.RecyclerListBinding
import app.drawable.ProgressFragment
import app.incident.ui.IncidentAdapter
import app.incidents.IncidentsViewModel
import dagger.android.support.AndroidSupportInjection
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.model.entity.Incident
import com.teldetro.mobile.iv.recipient.ui.events.task.EventActivity
import com.teldetro.mobile.iv.recipient.util.AppPreferences

class EventIncidentsFragment : ProgressFragment() {
    private lateinit var activity: EventActivity
    private lateinit var binding: RecyclerListBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_event_incidents, container, false)
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so injected members are in place before the base
        // fragment's own attach work.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The host must be an EventActivity, or this cast throws. It is assigned before setupList
        // because both observers read from it.
        activity = getActivity() as EventActivity
        setupList()
    }

    /**
     * Logs the incidents-tab analytics event each time this page becomes visible in the pager,
     * tagged with the organisation currently selected for events.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            val appPreferences = AppPreferences.getInstance()
            val params = mapOf(AnalyticsEvents.orgIdKey() to appPreferences.selectedOrgIdEvents)
            if (params != null) {
                FirebaseTracker.logEvent(AnalyticsEvents.incidentsTabEvent(), params)
            }
        }
    }

    /**
     * Set up adapter and observe the incidents from tags list
     */
    fun setupList() {
        // The adapter is created empty and kept on the RecyclerView; bindFilteredIncidents later
        // retrieves it from there rather than from a field.
        val adapter = IncidentAdapter(null)
        binding.recyclerView.adapter = adapter

        val tagIDsAsStrings = ArrayList<String>()
        val incidents = ArrayList<Incident>()

        // Obtaining the ViewModel from the activity rather than from this fragment shares one
        // instance with the activity's other users. Observing with viewLifecycleOwner removes the
        // observer when this fragment's view is destroyed.
        ViewModelProviders.of(activity).get(IncidentsViewModel::class.java)
                .processTagsLiveData.observe(viewLifecycleOwner, Observer { tags ->
                    incidents.clear()
                    // Flattens every tag's incident list into one list, treating a null list as
                    // empty. Incidents that appear under several tags are added once per tag.
                    tags?.forEach { (_, incidentList) -> incidents.addAll(incidentList.orEmpty()) }
                    bindFilteredIncidents(incidents, tagIDsAsStrings)
                }
        )

        activity.viewModel.eventDetail.observe(viewLifecycleOwner, Observer { event ->
            tagIDsAsStrings.clear()
            // A null event or a null crisisIncidents list leaves the id list empty, which hides
            // every incident.
            event?.crisisIncidents?.let {
                it.forEach { crisisIncident -> tagIDsAsStrings.add(crisisIncident.id.toString()) }
            }
            bindFilteredIncidents(incidents, tagIDsAsStrings)
        }
        )
    }

    /**
     * Keeps the incidents whose id appears in the given id list, preserving their original order,
     * and hands them to the adapter.
     */
    private fun bindFilteredIncidents(allIncidents: List<Incident>, tags: List<String>) {
        val adapter = binding.recyclerView.adapter as IncidentAdapter
        val incidents = ArrayList<Incident>()
        for (incident in allIncidents) {
            if (tags.contains(incident.id)) {
                incidents.add(incident)
            }
        }
        adapter.setIncidents(incidents)
    }
}
