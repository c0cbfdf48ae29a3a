/*
 * Pairs a required message with an enabled flag that defaults to false.
 */
package com.teldetro.mobile.model

import com.google.gson.annotations.SerializedName

data class ExitingGeofenceMessage (
    @SerializedName("enabled")
    val enabled: Boolean = false,
    @SerializedName("message")
    val message: String,
)
