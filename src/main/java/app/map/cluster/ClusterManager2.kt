/*
 * Gives one map's marker events and info windows to groups of markers. Each group adds its markers
 * through the map and records them in markerGroups. Every listener and adapter callback then looks
 * up the marker's group and forwards the call to that group's handler. Events only arrive once
 * this object is registered with the map. Markers that belong to no group get no-op or default
 * answers.
 */
package app.map.cluster

import android.view.View
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.InfoWindowAdapter
import com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener
import com.google.android.gms.maps.GoogleMap.OnMarkerDragListener
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import java.util.Collections

class ClusterManager2(private val mMap: GoogleMap) :
    OnInfoWindowClickListener, OnMarkerClickListener, OnMarkerDragListener, InfoWindowAdapter {

    private val groups = HashMap<String, MarkerGroup>()
    /**
     * Index from each marker to its owning group. addMarker, clear and removeMarker keep it in
     * step with each group's own set.
     */
    private val markerGroups: MutableMap<Marker, MarkerGroup> = HashMap()

    fun createGroup(): MarkerGroup {
        return MarkerGroup()
    }

    fun removeMarker(marker: Marker): Boolean {
        // Hands the work to the owning group, so the marker leaves both its set and the index. A
        // marker that no group owns returns false and stays on the map.
        return this.markerGroups[marker]?.removeMarker(marker) ?: false
    }

    override fun getInfoContents(marker: Marker): View? {
        return markerGroups[marker]?.infoWindowAdapter?.getInfoContents(marker)
    }

    /**
     * Returning null here, or having no adapter, makes the map fall back to getInfoContents and
     * then to its default window.
     */
    override fun getInfoWindow(marker: Marker): View? {
        return markerGroups[marker]?.infoWindowAdapter?.getInfoWindow(marker)
    }

    override fun onInfoWindowClick(marker: Marker) {
        markerGroups[marker]?.infoWindowClickListener?.onInfoWindowClick(marker)
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        // Returns false for unowned markers or for groups without a click listener, so the map
        // runs its default click behaviour.
        return markerGroups[marker]?.markerClickListener?.onMarkerClick(marker) ?: false
    }

    override fun onMarkerDrag(marker: Marker) {
        markerGroups[marker]?.markerDragListener?.onMarkerDrag(marker)
    }

    override fun onMarkerDragEnd(marker: Marker) {
        markerGroups[marker]?.markerDragListener?.onMarkerDragEnd(marker)
    }

    override fun onMarkerDragStart(marker: Marker) {
        markerGroups[marker]?.markerDragListener?.onMarkerDragStart(marker)
    }

    /**
     * Inner, so it can update the outer markerGroups index.
     */
    inner class MarkerGroup internal constructor() {
        private val markers = HashSet<Marker>()
        var infoWindowAdapter: InfoWindowAdapter? = null
        var infoWindowClickListener: OnInfoWindowClickListener? = null
        var markerClickListener: OnMarkerClickListener? = null
        var markerDragListener: OnMarkerDragListener? = null

        fun addMarker(opts: MarkerOptions): Marker? {
            // Only a non-null marker is recorded, and a null result is passed back to the caller.
            val marker = mMap.addMarker(opts)
            if (marker != null) {
                markers.add(marker)
                markerGroups[marker] = this@MarkerGroup
            }

            return marker
        }

        /**
         * Takes each marker off the map and out of the index, then empties the set after the loop
         * so it isn't changed while being iterated.
         */
        fun clear() {
            for (marker in markers) {
                marker.remove()
                markerGroups.remove(marker)
            }

            markers.clear()
        }

        fun getMarkers(): Collection<Marker> {
            // A read-only view backed by the live set, so later changes show through it.
            return Collections.unmodifiableCollection(markers)
        }

        fun removeMarker(marker: Marker): Boolean {
            // A marker that belongs to another group returns false and touches neither the index
            // nor the map.
            return if (markers.remove(marker)) {
                markerGroups.remove(marker)
                marker.remove()
                true
            } else {
                false
            }
        }
    }
}
