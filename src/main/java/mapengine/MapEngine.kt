package mapengine

/**
 * The map engine an EBMapView draws with.
 */
enum class MapEngine {
    GOOGLE
}
