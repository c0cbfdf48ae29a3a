/*
 * A mutable cluster anchored at a fixed position, with items kept in insertion order. Equality
 * compares the position and the item list in order, and the hash sums both, so the hash changes
 * whenever an item is added or removed.
 */
package app.cluster

import app.map.cluster.Cluster
import app.map.cluster.ClusterItem
import com.google.android.gms.maps.model.LatLng
import java.util.ArrayList

class MarkerCluster<T : ClusterItem>(override val position: LatLng) : Cluster<T> {
    override val items = ArrayList<T>()
    override val size: Int
        get() = items.size

    fun addItem(t: T): Boolean {
        return items.add(t)
    }

    fun removeItem(t: T): Boolean {
        return items.remove(t)
    }

    override fun equals(other: Any?): Boolean {
        if (other is MarkerCluster<*>) {
            if (other.position == position && other.items == items) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        return position.hashCode() + items.hashCode()
    }
}
