/*
 * Holds an enabled flag and template id, defaulting to false and zero.
 */
package com.teldetro.mobile.model

data class ExposureEventIncident(
    val enabled: Boolean = false,
    val templateId: Long = 0L,
)
