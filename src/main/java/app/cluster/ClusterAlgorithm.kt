package app.cluster

import app.map.cluster.Cluster
import app.map.cluster.ClusterItem

/**
 * Groups items into clusters for a zoom level (ClusterManager is the grid-based one).
 */
interface ClusterAlgorithm<T : ClusterItem> {
    fun getClusters(zoom: Double): Set<Cluster<T>>

    fun clearItems()

    fun addItem(item: T)
}
