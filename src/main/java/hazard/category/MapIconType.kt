/*
 * Maps an incident category code to the drawable used as its marker on a map. It uses the same
 * code set as IncidentCategory, with an exact, case-sensitive match. An unknown code falls back to
 * the high-priority map drawable. Unlike the list lookups, it takes a non-null code.
 */
package hazard.category

import com.teldetro.mobile.iv.recipient.R

enum class MapIconType(private val cat: String, private val label: String, private val mapRes: Int) {
    ENV("Env", "ENVIRONMENTAL", R.drawable.environmental_map),
    FIRE("Fire", "FIRE & RESCUE", R.drawable.fire_rescue_map),
    RESCUE("Rescue", "FIRE & RESCUE", R.drawable.fire_rescue_map),
    GEO("Geo", "GEOLOGICAL", R.drawable.geological_map),
    CBRNE("CBRNE", "HAZARDOUS MATERIAL", R.drawable.hazardousmaterial_map),
    HEALTH("Health", "HEALTH", R.drawable.health_map),
    INFRA("Infra", "INFRASTRUCTURE", R.drawable.infrastructure_map),
    SAFETY("Safety", "PUBLIC SAFETY", R.drawable.iz_high_priority_map),
    SECURITY("Security", "PUBLIC SAFETY", R.drawable.iz_high_priority_map),
    TRANSPORT("Transport", "TRANSPORTATION", R.drawable.transportation_map),
    MET("Met", "WEATHER", R.drawable.weather_map);
    companion object {
        /**
         * Exposes the lookup as a static method, so Java callers can write MapIconType.mapResFor
         * without going through Companion.
         */
        @JvmStatic
        fun mapResFor(cat: String): Int = values().find { it.cat == cat }?.mapRes ?: R.drawable.iz_high_priority_map

    }
}
