package app.incidents

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.incident.IncidentMessageRepository
import com.teldetro.mobile.iv.recipient.data.model.entity.Incident
import com.teldetro.mobile.iv.recipient.data.model.entity.ProcessTag

/**
 * Incidents grouped by their process tag, as the message repository builds them from the
 * incident messages. Scoped to the host activity so its fragments share it.
 */
class IncidentsViewModel : ViewModel() {
    val processTagsLiveData: LiveData<LinkedHashMap<ProcessTag, List<Incident>?>>
        get() = IncidentMessageRepository.getInstance().getIncidentsLiveData()
}
