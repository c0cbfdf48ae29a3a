/*
 * Carries a Gson-mapped enabled flag and message text, both null by default.
 */
package com.teldetro.mobile.model

import com.google.gson.annotations.SerializedName

data class EnteringGeofenceMessage(
    @SerializedName("enabled")
    val enabled: Boolean? = null,
    @SerializedName("message")
    val message: String? = null,
)
