/*
 * Pairs a required message with an enabled flag that defaults to false.
 */
package com.teldetro.mobile.model

data class ExposureEventNotification(
    val enabled: Boolean = false,
    val message: String
)
