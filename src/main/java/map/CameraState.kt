package map

import com.teldetro.mobile.mapengine.EBLatLng

/**
 * Where the map camera stands: bearing, whether the move is animated, its centre, tilt and zoom.
 */
data class CameraState(
    val bearing: Float,
    val animated: Boolean,
    val center: EBLatLng,
    val tilt: Float,
    val zoom: Float
)
