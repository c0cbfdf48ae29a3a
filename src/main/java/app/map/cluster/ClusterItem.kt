/*
 * Any object that can be placed on the map at a LatLng.
 */
package app.map.cluster

import com.google.android.gms.maps.model.LatLng

interface ClusterItem {
    val position: LatLng
}
