/*
 * Immutable record of one exposure: date string, duration, key and signal strength.
 */
package com.teldetro.mobile.iv.recipient.data.model.entity

data class ExposureEvent(
    val exposureDate: String,
    val exposureDuration: Long,
    val infectedKey: String,
    val signalStrength: Int
)
