/*
 * Exposes one crisis event's fields to the row layout as observable fields, and turns the row's
 * button clicks into listener calls that carry that event.
 */
package app.crisis

import androidx.databinding.ObservableField
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisEvent

class EventItemViewModel(private val event: CrisisEvent, private val listener: Listener)  {
    /**
     * Each field holds the value the event had when this view model was built; the adapter keeps
     * them current by building a new view model on every bind.
     */
    private val eventId = ObservableField(event.id)
    private val title = ObservableField(event.title)
    private val organizationName = ObservableField(event.organizationName)
    private val createdDate = ObservableField(event.createdDate)
    private val contactId = ObservableField(event.contactId)
    private val crisisTaskNum = ObservableField(event.crisisTaskNum)
    private val updated = ObservableField(event.isUpdated)
    private val mode = ObservableField(event.mode)
    private val dashboardEnabled = ObservableField(event.enableCrisisSmartDashboard)

    /**
     * The data-binding layout reads these getters.
     */
    fun getTitleField() = title
    fun getOrganizationNameField() = organizationName
    fun getCreatedDateField() = createdDate
    fun getCrisisTaskNumField() = crisisTaskNum
    fun getEnableDashboardField() = dashboardEnabled
    fun getModeField() = mode
    fun getUpdatedField() = updated


    /**
     * Each click method passes the event given at construction to the listener, which in the
     * adapter is the EventViewHolder that built this view model.
     */
    fun onDashboardClick() {
        listener.onDashboard(event)
    }

    fun onTasksClick(){
        listener.onTasks(event)
    }

    fun onDetailsClick(){
        listener.onDetails(event)
    }

    /**
     * Callbacks for clicks on an event item
     */
    interface Listener {
        // Click on Dashboard button
        fun onDashboard(event: CrisisEvent)

        // Click on Tasks button
        fun onTasks(event: CrisisEvent)

        // Click on Details  button
        fun onDetails(event: CrisisEvent)
    }
}
