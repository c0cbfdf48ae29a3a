package geo.quadtree

/**
 * A point in the quadtree's x/y plane (see Projection2).
 */
data class Point2(val x: Double, val y: Double)
