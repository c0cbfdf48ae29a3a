package formatting

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.Message
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Texts, colours and visibilities of an incident and of its messages, for the incident screens
 * and their bindings. An incident's status is OPEN or CLOSED (any case).
 */
object IncidentFormatter {

    private const val CLOSED = "CLOSED"

    private fun parse(iso: String?): Date? {
        if (iso.isNullOrEmpty()) return null
        for (pattern in arrayOf("yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss")) {
            val format = SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            try {
                return format.parse(iso)
            } catch (e: ParseException) {
                // next pattern
            }
        }
        return null
    }

    /**
     * How long the incident has been open: until its last change when closed, else until now, as
     * "2d 3h 15m" (days and hours only when not zero).
     */
    @JvmStatic
    fun formatStatus(status: String?, creationDate: String?, lastModifiedDate: String?): String {
        val start = parse(creationDate) ?: return ""
        val end = if (CLOSED.equals(status, true)) parse(lastModifiedDate) ?: Date() else Date()
        val minutes = ((end.time - start.time) / 60_000).coerceAtLeast(0)
        val days = minutes / (24 * 60)
        val hours = minutes / 60 % 24
        val mins = minutes % 60
        val parts = ArrayList<String>()
        if (days > 0) parts.add("${days}d")
        if (days > 0 || hours > 0) parts.add("${hours}h")
        parts.add("${mins}m")
        return parts.joinToString(" ")
    }

    /** The duration shows for an incident with a status. */
    @JvmStatic
    fun getStatusVisibility(status: String?): Int = if (status.isNullOrEmpty()) View.GONE else View.VISIBLE

    /** Open incidents in the alert colour, closed ones grey. */
    @JvmStatic
    fun getStatusColor(context: Context?, status: String?): Int =
        if (CLOSED.equals(status, true) || context == null) Color.GRAY
        else ContextCompat.getColor(context, R.color.calendar_red)

    /** Opening the incident chat needs an account. */
    @JvmStatic
    fun getAccountVisibility(account: Account?): Int = if (account != null) View.VISIBLE else View.GONE

    /** "N" messages of the incident, as the type line shows it. */
    @JvmStatic
    fun getMessagesText(context: Context?, messages: List<Message>?): String {
        val count = messages?.size ?: 0
        return context?.resources?.getQuantityString(R.plurals.messages_count, count, count) ?: count.toString()
    }

    /** The body line: the resource text with the count, or "" without a resource. */
    @JvmStatic
    fun getBody(context: Context?, type: Int, iconId: Int, resourceId: Int, count: Int): String =
        if (context == null || resourceId == 0) "" else context.getString(resourceId, count)

    /** A message line shows when it has a colour to show it in. */
    @JvmStatic
    fun getMessageVisibility(color: String?): Int = if (color.isNullOrEmpty()) View.GONE else View.VISIBLE

    @JvmStatic
    fun getMessageColor(context: Context?, color: String?): Int =
        try {
            if (color.isNullOrEmpty()) Color.BLACK else Color.parseColor(color)
        } catch (e: IllegalArgumentException) {
            Color.BLACK
        }

    @JvmStatic
    fun getFooterVisibility(footer: String?): Int = if (footer.isNullOrEmpty()) View.GONE else View.VISIBLE

    /** A message item shows its subtitle (the body) when it has one. */
    @JvmStatic
    fun subtitleVisibility(message: Message?): Int = if (message?.body.isNullOrEmpty()) View.GONE else View.VISIBLE

    /** A message item shows its action for a message of an incident. */
    @JvmStatic
    fun actionVisibility(message: Message?): Int = if (message?.incidentId.isNullOrEmpty()) View.GONE else View.VISIBLE
}
