/*
 * A group of map items that share one position and a count.
 */
package app.map.cluster

import com.google.android.gms.maps.model.LatLng

interface Cluster<T : ClusterItem> {
    val position: LatLng

    val size: Int

    val items: Collection<T>
}
