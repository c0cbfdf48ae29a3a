/*
 * Wraps a south-west and north-east pair for containment checks and precomputes both spans.
 */
package app.feed.viewmodel

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

class MapBounds(swPoint: LatLng, nePoint: LatLng) {
    private var bounds: LatLngBounds = LatLngBounds(swPoint, nePoint)
    val latSpan: Double = nePoint.latitude - swPoint.latitude
    /**
     * Adding 360 keeps spans across the antimeridian positive: sw 170, ne -170 gives (-340 + 360)
     * % 360 = 20.
     */
    val lngSpan: Double = (nePoint.longitude - swPoint.longitude + 360) % 360

    constructor(latLngBounds: LatLngBounds) : this(latLngBounds.southwest, latLngBounds.northeast)

    operator fun contains(point: LatLng): Boolean {
        return bounds.contains(point)
    }

}
