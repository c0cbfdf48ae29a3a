package mapengine

/**
 * Styleable attributes EBMapView reads (it declares none of its own).
 */
object MapViewStyleable {
    @JvmField
    val EBMapView = IntArray(0)
}
