/*
 * Maps an incident category code to a display label and a list-row icon. Both lookups scan the
 * entries for an exact, case-sensitive code match. A null or unknown code falls back to the
 * public-safety label and the high-priority icon. Fire and Rescue share one label and icon, as do
 * Safety and Security.
 */
package hazard.category

import com.teldetro.mobile.iv.recipient.R

enum class IncidentCategory(private val cat: String, private val label: String, private val iconRes: Int) {
    ENV("Env", "ENVIRONMENTAL", R.drawable.environmental_list),
    FIRE("Fire", "FIRE & RESCUE", R.drawable.fire_rescue_list),
    RESCUE("Rescue", "FIRE & RESCUE", R.drawable.fire_rescue_list),
    GEO("Geo", "GEOLOGICAL", R.drawable.geological_list),
    CBRNE("CBRNE", "HAZARDOUS MATERIAL", R.drawable.hazardousmaterial_list),
    HEALTH("Health", "HEALTH", R.drawable.health_list),
    INFRA("Infra", "INFRASTRUCTURE", R.drawable.infrastructure_list),
    SAFETY("Safety", "PUBLIC SAFETY", R.drawable.iz_high_priority_list),
    SECURITY("Security", "PUBLIC SAFETY", R.drawable.iz_high_priority_list),
    TRANSPORT("Transport", "TRANSPORTATION", R.drawable.transportation_list),
    MET("Met", "WEATHER", R.drawable.weather_list);
    companion object {
        /**
         * A null code matches no entry, because every entry's code is non-null, so null also gets
         * the fallback.
         */
        fun labelFor(cat: String?): String = values().find { it.cat == cat }?.label ?: "PUBLIC SAFETY"
        fun iconFor(cat: String?): Int = values().find { it.cat == cat }?.iconRes ?: R.drawable.iz_high_priority_list

    }
}
