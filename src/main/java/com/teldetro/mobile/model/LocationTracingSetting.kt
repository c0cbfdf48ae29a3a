/*
 * Gson-mapped, Serializable settings for location tracing: a flag for tracing inside geofences,
 * the entering and exiting geofence messages, and optional lists of geofences and per-account
 * settings, which stay null when absent.
 */
package com.teldetro.mobile.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class LocationTracingSetting(
        @SerializedName("enableLocationTracingInsideGeofence") val enableLocationTracingInsideGeofence: Boolean = false,
        @SerializedName("enteringGeofenceMessage") val enteringGeofenceMessage: EnteringGeofenceMessage,
        @SerializedName("exitingGeofenceMessage") val exitingGeofenceMessage: ExitingGeofenceMessage,
        @SerializedName("geofences") val geofences: List<Geofencing>? = null,
        @SerializedName("accountLocationTracingSettings") val accountLocationTracingSettings: List<Any>? = null,
) : Serializable
