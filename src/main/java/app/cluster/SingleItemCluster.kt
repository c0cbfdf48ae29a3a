/*
 * Wraps one map item so it can serve as both a quadtree entry and a one-item cluster. Its point is
 * projected once at construction through a shared Projection2(1.0). Equality and hashing follow
 * the wrapped item, so two wrappers of equal items count as one key in the sets and maps that
 * ClusterManager builds.
 */
package app.cluster

import app.map.cluster.Cluster
import app.map.cluster.ClusterItem
import com.google.android.gms.maps.model.LatLng
import geo.quadtree.Point2
import geo.quadtree.Projection2
import geo.quadtree.Quadtree

class SingleItemCluster<T : ClusterItem>(clusterItem: T) : Quadtree.Locatable, Cluster<T> {
    val item : T = clusterItem
    override val position : LatLng = clusterItem.position
    private val bounds = unitZoom.toPoint(position)
    override val items: Set<T> = setOf(clusterItem)
    override val size: Int
        get() = 1

    companion object {
        private val unitZoom = Projection2(1.0)
    }

    override fun getPoint(): Point2 {
        return bounds
    }

    override fun equals(other: Any?): Boolean {
        if (other !is SingleItemCluster<*>) {
            return false
        }
        return other.item == item
    }

    override fun hashCode(): Int {
        return item.hashCode()
    }
}
