package adapters

import android.content.Context
import android.view.View
import formatting.IncidentFormatter

/**
 * Visibilities and colours of the incident details screen, as its binding reads them.
 */
object BindingAdapters {

    /** The variables section shows when the incident has variables. */
    @JvmStatic
    fun incidentVariablesVisibility(context: Context?, variables: List<*>?): Int =
        if (variables.isNullOrEmpty()) View.GONE else View.VISIBLE

    @JvmStatic
    fun statusVisibility(status: String?): Int = if (status != null) View.VISIBLE else View.GONE

    @JvmStatic
    fun statusTextColor(context: Context?, status: String?): Int = IncidentFormatter.getStatusColor(context, status)

    /** The join-chat button shows when the screen has one to offer. */
    @JvmStatic
    fun joinChatVisibility(joinChatButton: Any?): Int = if (joinChatButton != null) View.VISIBLE else View.GONE
}
