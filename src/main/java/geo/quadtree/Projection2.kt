/*
 * Maps latitude and longitude onto a square of side worldSize using the Mercator formulas, and
 * maps points back. Longitude 0 and latitude 0 give the centre, for example (128, 128) when
 * worldSize is 256. Northern latitudes give smaller y.
 */
package geo.quadtree

import com.google.android.gms.maps.model.LatLng
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.sin

/**
 * Latitude & Longitude to x & y mapping.
 */
class Projection2(private val worldSize: Double) {
    fun toLatLng(point: Point2): LatLng {
        val lng = (point.x / worldSize - .5) * 360
        val y = .5 - point.y / worldSize
        val lat = 90 - Math.toDegrees(atan(exp(-y * 2 * Math.PI)) * 2)
        return LatLng(lat, lng)
    }

    fun toPoint(latLng: LatLng): Point2 {
        val x = latLng.longitude / 360 + 0.5
        val siny = sin(Math.toRadians(latLng.latitude))

        val y = 0.5 * ln((1 + siny) / (1 - siny)) / -(2 * Math.PI) + 0.5
        return Point2(x * worldSize, y * worldSize)
    }
}
