/*
 * Maps an incident category code to the label and drawable used in a summary view. It uses the
 * same exact, case-sensitive match as the other category enums. Its fallback drawable is
 * publicsafety_summary rather than the high-priority one. Safety and Security share it as their
 * regular entry.
 */
package hazard.category

import com.teldetro.mobile.iv.recipient.R

enum class SummaryIcon(private val cat: String, private val label: String, private val summaryRes: Int) {
    ENV("Env", "ENVIRONMENTAL", R.drawable.environmental_summary),
    FIRE("Fire", "FIRE & RESCUE", R.drawable.fire_rescue_summary),
    RESCUE("Rescue", "FIRE & RESCUE", R.drawable.fire_rescue_summary),
    GEO("Geo", "GEOLOGICAL", R.drawable.geological_summary),
    CBRNE("CBRNE", "HAZARDOUS MATERIAL", R.drawable.hazardousmaterial_summary),
    HEALTH("Health", "HEALTH", R.drawable.health_summary),
    INFRA("Infra", "INFRASTRUCTURE", R.drawable.infrastructure_summary),
    SAFETY("Safety", "PUBLIC SAFETY", R.drawable.publicsafety_summary),
    SECURITY("Security", "PUBLIC SAFETY", R.drawable.publicsafety_summary),
    TRANSPORT("Transport", "TRANSPORTATION", R.drawable.transportation_summary),
    MET("Met", "WEATHER", R.drawable.weather_summary);
    companion object {
        /**
         * An unknown code, such as "fire" in lower case, finds no entry and returns "PUBLIC
         * SAFETY".
         */
        fun summaryLabelFor(cat: String): String = values().find { it.cat == cat }?.label ?: "PUBLIC SAFETY"

        /**
         * This has the same fallback rule as summaryLabelFor, so label and drawable stay
         * consistent for unknown codes.
         */
        fun summaryResFor(cat: String): Int = values().find { it.cat == cat }?.summaryRes ?: R.drawable.publicsafety_summary

    }
}
