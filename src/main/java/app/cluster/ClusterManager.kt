/*
 * Groups map items into clusters for a zoom level. addItem wraps each item in a SingleItemCluster
 * and stores it both in an ordered list and in a Quadtree. getClusters walks the list, queries a
 * square cell around each unvisited item, and either keeps the item alone or gathers its
 * neighbours into a MarkerCluster. The list and the tree are read and changed only under the lock
 * on spatialIndex, so they stay in step across threads.
 */
package app.cluster

import app.map.cluster.Cluster
import app.map.cluster.ClusterItem
import geo.quadtree.Bounds
import geo.quadtree.Point2
import geo.quadtree.Quadtree
import kotlin.math.pow

class ClusterManager<T : ClusterItem> : ClusterAlgorithm<T> {
    private val items = mutableListOf<SingleItemCluster<T>>()
    private val spatialIndex = Quadtree<SingleItemCluster<T>>(0.0, 1.0, 0.0, 1.0)

    companion object

    private fun boundsAround(point: Point2, size: Double) : Bounds =
        Bounds(point.x - size/2, point.x + size/2, point.y - size/2, point.y + size/2)

    private fun squaredDistance(a: Point2, b: Point2) : Double =
        (a.x - b.x) * (a.x - b.x) + (a.y - b.y) * (a.y - b.y)

    override fun getClusters(zoom: Double) : Set<Cluster<T>> {
        // Clustering cell size in projected world units for the given zoom level
        val gridSize = 50 / 2.0.pow(zoom.toInt().toDouble()) / 256

        val visitedItems = HashSet<SingleItemCluster<T>>()
        val clusters = HashSet<Cluster<T>>()

        // pointMap holds each placed item's squared distance to the item that started its cluster
        // (0 for a lone item); clusterMap holds the MarkerCluster it sits in.
        val pointMap = HashMap<SingleItemCluster<T>, Double>()
        val clusterMap = HashMap<SingleItemCluster<T>, MarkerCluster<T>>()
        synchronized(spatialIndex) {
            items.forEach { currentItem ->
                if (visitedItems.contains(currentItem)) {
                    return@forEach
                }

                val cellBounds = boundsAround(currentItem.getPoint(), gridSize)
                val itemInThisBounds = spatialIndex.query(cellBounds)
                if (itemInThisBounds.size == 1) {
                    clusters.add(currentItem)
                    visitedItems.add(currentItem)
                    pointMap[currentItem] = 0.0
                } else {
                    val cluster = MarkerCluster<T>(currentItem.item.position)
                    clusters.add(cluster)
                    itemInThisBounds.forEach { neighbour ->
                        val distance = pointMap[neighbour]
                        val newDistance = squaredDistance(neighbour.getPoint(), currentItem.getPoint())
                        // An item moves to this cluster only if it is not closer to the one it already belongs to
                        if (distance == null || distance >= newDistance) {
                            distance?.let {
                                val oldCluster = clusterMap[neighbour]!!
                                oldCluster.removeItem(neighbour.item)
                            }
                            pointMap[neighbour] = newDistance
                            cluster.addItem(neighbour.item)
                            clusterMap[neighbour] = cluster
                        }
                    }
                    // Every hit is marked visited even if it stayed in its old cluster, so none of
                    // them later starts a cluster of its own.
                    visitedItems.addAll(itemInThisBounds)
                }
            }
        }
        return clusters
    }

    override fun clearItems() {
        synchronized(spatialIndex) {
            items.clear()
            spatialIndex.clear()
        }
    }

    override fun addItem(item: T) {
       val clusterItem = SingleItemCluster(item)
        synchronized(spatialIndex) {
            items.add(clusterItem)
            spatialIndex.insert(clusterItem)
        }
    }
}
