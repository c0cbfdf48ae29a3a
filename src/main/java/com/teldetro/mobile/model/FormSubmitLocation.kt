/*
 * Latitude and longitude for a submission, both defaulting to 0.0.
 */
package com.teldetro.mobile.model

data class FormSubmitLocation(
    val lat: Double = 0.0,
    val lon: Double = 0.0
)
