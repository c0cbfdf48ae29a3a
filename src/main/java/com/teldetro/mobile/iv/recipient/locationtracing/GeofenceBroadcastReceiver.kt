/*
 * Receives geofence transition broadcasts from Google Play location services and forwards enter
 * and exit events to GeofenceManager. onReceive parses the GeofencingEvent and drops errored
 * events and transitions other than enter or exit. It passes the triggering geofences to
 * getGeofenceTransitionDetails, which reads the user's enter and exit message preferences and
 * calls GeofenceManager once per geofence.
 */
package com.teldetro.mobile.iv.recipient.locationtracing

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import app.locationalert.GeofenceManager
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofenceStatusCodes
import com.google.android.gms.location.GeofencingEvent

class GeofenceBroadcastReceiver : BroadcastReceiver() {
    /**
     * Builds a status word followed by the comma-joined request ids of the triggering geofences.
     * Both preferences default to true until LocationTracingExplanationActivity writes false to
     * them.
     */
    private fun getGeofenceTransitionDetails(
        geofenceTransition: Int,
        triggeringGeofences: List<Geofence>
    ): String? {
        val appPreferences = AppPreferences.getInstance()
        val enteringPreference = appPreferences.getBooleanPreference("location_enterance_message", true)
        val exitingPreference = appPreferences.getBooleanPreference("location_exit_message", true)
        val triggeringGeofencesIdsList = ArrayList<String>()
        for (geofence in triggeringGeofences) {
            triggeringGeofencesIdsList.add(geofence.requestId)
        }
        var status: String? = null
        if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER) {
            status = "Entering"
            // There is one call per geofence: entering two geofences in the same event calls
            // onEnteredGeofence twice with the same preference value.
            for (i in 0 until triggeringGeofences.size) {
                GeofenceManager.onEnteredGeofence(enteringPreference)
            }
        } else if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
            status = "Exiting"
            for (i in 0 until triggeringGeofences.size) {
                GeofenceManager.onExitedGeofence(exitingPreference)
            }
        }
        return status + TextUtils.join(", ", triggeringGeofencesIdsList)
    }

    override fun onReceive(context: Context, intent: Intent) {
        val geofencingEvent = GeofencingEvent.fromIntent(intent)
        // An errored event carries no usable transition, so it is dropped after reading its status
        // text.
        if (geofencingEvent.hasError()) {
            GeofenceStatusCodes.getStatusCodeString(geofencingEvent.errorCode)
            return
        }
        val geofenceTransition = geofencingEvent.geofenceTransition
        if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER || geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
            val triggeringGeofences = geofencingEvent.triggeringGeofences!!
            getGeofenceTransitionDetails(geofenceTransition, triggeringGeofences)
        }
    }
}
