/*
 * A single shared instance, reached through getInstance(), starts LocationTracker with a fresh
 * listener on each request. Each step goes to LocationLogger, tagged with the caller's from text:
 * the request itself, each fix with its latitude and longitude, and unavailability.
 */
package app.location2

import android.content.Context
import android.location.Location
import app.location.LocationLogger

/**
 * Asks the fused provider for one fresh fix, so that the last known location read right after
 * is current.
 */
class LocationUpdateManager private constructor() {

    /**
     * Returns at once. Results arrive later through the listener, which keeps context and from
     * captured.
     */
    fun request(context: Context, from: String) {
        LocationLogger.INSTANCE.uploadLocation(context, "LocationUpdateManager -> request, from:$from")
        LocationTracker.start(object : OnLocationUpdateListener {
            override fun onLocationChanged(location: Location) {
                LocationLogger.INSTANCE.uploadLocation(
                    context, "LocationUpdateManager -> updated, from:$from, ${location.latitude}, ${location.longitude}"
                )
            }

            override fun onLocationUnavailable() {
                LocationLogger.INSTANCE.uploadLocation(context, "LocationUpdateManager -> unavailable, from:$from")
            }
        })
    }

    companion object {
        /**
         * Renames the JVM getter of the lazy property so it does not clash with getInstance()
         * below.
         */
        @get:JvmName("instanceValue")
        private val instance by lazy { LocationUpdateManager() }

        @JvmStatic
        fun getInstance(): LocationUpdateManager = instance
    }
}
