/*
 * Axis-aligned rectangle used by the quadtree to test points and prune rectangles. Point
 * containment includes the edges, but intersection uses strict comparisons, so rectangles that
 * only share an edge do not intersect. For x from 0 to 10, contains(10, y) is true, yet a box from
 * 10 to 20 does not intersect it.
 */
package geo.quadtree

/**
 * For fast checks if a point is inside or intersecting a quad
 */
class Bounds(
    val minX: Double,
    val maxX: Double,
    val minY: Double,
    val maxY: Double
) {
    /**
     * Computed once at construction; the quadtree uses these values as its split lines.
     */
    val centerX = (minX + maxX) / 2
    val centerY = (minY + maxY) / 2
    fun contains(x: Double, y: Double): Boolean {
        return x in minX .. maxX && y in minY .. maxY
    }
    fun containsBounds(bounds: Bounds): Boolean {
        return bounds.minX >= minX && bounds.maxX <= maxX && bounds.minY >= minY && bounds.maxY <= maxY
    }
    fun containsPoint(point: Point2): Boolean {
        return contains(point.x, point.y)
    }
    fun intersects(thatMinX: Double, thatMaxX: Double, thatMinY: Double, thatMaxY: Double): Boolean {
        return thatMinX < maxX && minX < thatMaxX && thatMinY < maxY && minY < thatMaxY
    }
    fun intersectsBounds(bounds: Bounds): Boolean {
        return bounds.minX < maxX && minX < bounds.maxX && bounds.minY < maxY && minY < bounds.maxY
    }
}
