package app.location2

import android.location.Location

/**
 * LocationTracker stops updates after the first fix or unavailability report.
 */
interface OnLocationUpdateListener {

  fun onLocationChanged(location: Location)

  /**
   * Also sent when permission or the location setting is missing.
   */
  fun onLocationUnavailable()
}
