/*
 * Point quadtree that stores items in leaf nodes and splits a leaf into four quadrants once it
 * holds more than 50 items, down to depth 40. Inserts go down by comparing the point with each
 * node's centre. Queries skip nodes whose bounds do not intersect the search box. Items whose
 * point lies outside the root bounds are dropped.
 */
package geo.quadtree

class Quadtree<T : Quadtree.Locatable> private constructor(
    private val bounds: Bounds,
    private val depth: Int = 0
) {
    constructor(minX: Double, maxX: Double, minY: Double, maxY: Double) : this(Bounds(minX, maxX, minY, maxY))

    private constructor(minX: Double, maxX: Double, minY: Double, maxY: Double, depth: Int) : this(Bounds(minX, maxX, minY, maxY), depth)

    companion object {
        // A leaf splits when it reaches 51 items. At MaxDepth a leaf is not split again, so it can
        // hold any number of items.
        const val MaxItemsPerNode = 50
        const val MaxDepth = 40
    }

    interface Locatable {
        fun getPoint(): Point2
    }

    private var children: List<Quadtree<T>>? = null
    private var items: MutableList<T>? = null

    fun insert(item: T) {
        val point = item.getPoint()
        if (bounds.contains(point.x, point.y)) {
            insertAt(point.x, point.y, item)
        }
    }

    /**
     * Drops all subtrees. The root's own list is cleared only if it was never split, because a
     * split sets it to null.
     */
    fun clear() {
        children = null
        items?.clear()
    }

    fun query(searchBounds: Bounds): Collection<T> {
        val results = ArrayList<T>()
        collectInRange(searchBounds, results)
        return results
    }


    /**
     * Children are ordered low-x low-y, high-x low-y, low-x high-y, high-x high-y. A point exactly
     * on a centre line goes to the higher side, because the tests are strict less-than.
     */
    private fun insertAt(x: Double, y: Double, item: T) {
        children?.let {
            if (y < bounds.centerY)
                if (x < bounds.centerX)
                    it[0].insertAt(x, y, item) else it[1].insertAt(x, y, item)
            else
                if (x < bounds.centerX)
                    it[2].insertAt(x, y, item) else it[3].insertAt(x, y, item)
            return
        }

        // Creates the leaf's list on the first insert.
        with(items ?: ArrayList<T>().also { items = it }) {
            add(item)
            if (size > MaxItemsPerNode && depth < MaxDepth) {
                split()
            }
        }
    }

    private fun collectInRange(searchBounds: Bounds, collection: MutableCollection<T>) {
        if (!bounds.intersectsBounds(searchBounds)) return

        children?.let {
            it.forEach { it.collectInRange(searchBounds, collection) }
            return
        }

        items?.let {
            // When the search box covers the whole leaf, every item is added without checking each
            // point.
            if (searchBounds.containsBounds(bounds)) collection.addAll(it)
            else it.forEach { if (searchBounds.containsPoint(it.getPoint())) collection.add(it) }
        }
    }

    private fun split() {
        children = listOf (
            Quadtree(bounds.minX, bounds.centerX, bounds.minY, bounds.centerY, depth + 1),
            Quadtree(bounds.centerX, bounds.maxX, bounds.minY, bounds.centerY, depth + 1),
            Quadtree(bounds.minX, bounds.centerX, bounds.centerY, bounds.maxY, depth + 1),
            Quadtree(bounds.centerX, bounds.maxX, bounds.centerY, bounds.maxY, depth + 1)
        )

        items?.let {
            // Cleared before reinserting, so insertAt sees the new children and hands each item
            // down instead of adding it back to this node.
            items = null
            it.forEach { insertAt(it.getPoint().x, it.getPoint().y, it) }
        }
    }
}
