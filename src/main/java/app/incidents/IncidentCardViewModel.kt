/*
 * Keeps a card's display values in observable fields that a bound layout reads, fills them from
 * one Incident in bindIncident, and provides a single click listener for the card. The listener
 * reads the incident stored at tap time, so rebinding a recycled card to another incident also
 * changes where a tap leads.
 */
package app.incidents

import android.content.Intent
import android.view.View
import androidx.databinding.ObservableField
import com.teldetro.mobile.iv.recipient.data.model.entity.Incident
import com.teldetro.mobile.iv.recipient.ui.incidents.IncidentDetailsActivity
import com.teldetro.mobile.model.Message

/**
 * Card of one incident in the incidents list (layout card_incident, read by
 * IncidentDetailBinding2): name, creation date, status, its messages and their count. A tap opens
 * IncidentDetailsActivity for the incident.
 */
class IncidentCardViewModel {

    @JvmField val header = ObservableField<String>()
    @JvmField val created = ObservableField<String>()
    @JvmField val messages = ObservableField<List<Message>>()
    @JvmField val status = ObservableField<String>()
    @JvmField val count = ObservableField<Int>()
    @JvmField val messageColor = ObservableField<String>()
    @JvmField val footer = ObservableField<String>()
    @JvmField var iconId: Int = 0
    @JvmField var resourceId: Int = 0
    @JvmField var type: Int = 0

    private var incident: Incident? = null

    /**
     * Before bindIncident has run there is no incident and a tap does nothing; after that, the
     * details screen gets the incident's id and account id under the extras "incidentId" and
     * "accountId".
     */
    private val onClickListener = View.OnClickListener { v ->
        val current = incident ?: return@OnClickListener
        val intent = Intent(v.context, IncidentDetailsActivity::class.java)
        intent.putExtra("incidentId", current.id)
        intent.putExtra("accountId", current.accountId)
        v.context.startActivity(intent)
    }

    fun getOnClickListener(): View.OnClickListener = onClickListener

    fun bindIncident(incident: Incident) {
        this.incident = incident
        header.set(incident.name)
        created.set(incident.getFormattedCreationDate())
        status.set(incident.status)
        messages.set(incident.notifications)
        // count follows notifications.size, so it is 0 for an incident with an empty list.
        count.set(incident.notifications.size)
    }
}
