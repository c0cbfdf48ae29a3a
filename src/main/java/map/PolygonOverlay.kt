/*
 * Draws a feed's polygons on a map when it becomes ready, coloured by priority, and frames the
 * camera around all their vertices. Only priority "P1" selects the high fill and stroke colours
 * from MapFeatureOverlay. Any other value, such as a missing feed priority or urgent = false, gets
 * the low colours.
 */
package map

import app.feed.viewmodel.MapFeatureOverlay
import com.teldetro.mobile.iv.recipient.domain.Feed
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.PolygonOptions

class PolygonOverlay(private val priority: String, private val polygons: List<List<LatLng>>?) : OnMapReadyCallback {

    constructor(feed: Feed) : this(feed.priority ?: "", feed.getPolygons())
    constructor(urgent: Boolean, polygons: List<List<LatLng>>?) :
            this(if (urgent) highPriority else "", polygons)

    private fun getFillColor(): Int {
        return if (priority == highPriority) {
            MapFeatureOverlay.highFillColor
        } else {
            MapFeatureOverlay.lowFillColor
        }
    }

    private fun getStrokeColor(): Int {
        return if (priority == highPriority) {
            MapFeatureOverlay.highStrokeColor
        } else {
            MapFeatureOverlay.lowStrokeColor
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // With no polygons, nothing is drawn and the map's settings and camera are left untouched.
        if (polygons.isNullOrEmpty()) {
            return
        }

        val builder = LatLngBounds.builder()
        polygons.forEach { polygon ->
            val polygonOptions = PolygonOptions().fillColor(getFillColor()).strokeColor(getStrokeColor()).strokeWidth(4f)
            googleMap.addPolygon(polygonOptions.addAll(polygon))
            // Every non-null vertex of every polygon widens the bounds, so the final framing
            // covers all shapes together.
            polygon.forEach { vertex ->
                vertex?.let { builder.include(it) }
            }
        }
        // disable map +/- zoom controls
        googleMap.uiSettings.isZoomControlsEnabled = false
        googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
        googleMap.animateCamera(CameraUpdateFactory.zoomIn())
        // The zoomIn animation triggers a camera change. On the first change, the camera snaps to
        // the collected bounds with 50px padding and the listener removes itself, so later camera
        // moves are not overridden.
        googleMap.setOnCameraChangeListener { position ->
            with(googleMap) {
                val bounds = builder.build()
                moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50))
                // Remove listener after the first camera change.
                setOnCameraChangeListener(null)
            }
        }
    }

    companion object {
        private const val highPriority = "P1"
    }
}
