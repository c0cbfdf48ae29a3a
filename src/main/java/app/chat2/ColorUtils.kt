package app.chat2

import android.content.Context
import android.graphics.Color

/**
 * Avatar colours of the chat screens: each contact id always gets the same colour from a fixed
 * palette, and incident names are kept per account so an incident chat can be named.
 */
object ColorUtils {

    private const val PREFS = "chat_incidents"

    private val palette = intArrayOf(
        Color.parseColor("#1E88E5"), Color.parseColor("#43A047"), Color.parseColor("#E53935"),
        Color.parseColor("#8E24AA"), Color.parseColor("#FB8C00"), Color.parseColor("#00897B"),
        Color.parseColor("#3949AB"), Color.parseColor("#6D4C41"), Color.parseColor("#D81B60"),
        Color.parseColor("#546E7A")
    )

    @JvmStatic
    fun colorFor(id: String): Int = palette[Math.floorMod(id.hashCode(), palette.size)]

    @JvmStatic
    fun storeIncident(context: Context?, incidentName: String, incidentId: String?, accountId: String?) {
        context ?: return
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString("$accountId-$incidentId", incidentName)
            .apply()
    }
}
