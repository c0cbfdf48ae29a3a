package map

import com.google.android.gms.maps.model.LatLng
import kotlin.math.pow

/**
 * Decodes the encoded polyline format. Each point is stored as a delta from the previous one, so
 * lat and lng accumulate across the loop.
 */
object PolylineDecoder {

    /**
     * Decodes an encoded polyline with a precision of 6 decimal places.
     */
    @JvmStatic
    fun decode(encodedPolyline: String): List<LatLng> {
        return decodePolyline(encodedPolyline, 6)
    }

    /**
     * Returns the precision if in the acceptable range. If invalid precision is specified, use the default precision.
     *
     * @param precision the precision to clamp
     * @return returns the precision if in range, otherwise returns the default precision of 6
     */
    private fun clampPrecision(precision: Int): Int {
        // Precision outside 0..100 falls back to 6.
        return if (precision < 0 || precision > 100) 6 else precision
    }

    private fun pow10(power: Int): Double {
        return 10.0.pow(power * 1.0)
    }

    /**
     * Decodes an encoded path string into a sequence of coordinates.
     *
     * @param encodedPath - An encoded polyline representing a sequence of coordinates.
     * @param precision - The precision of each coordinate.
     * @return List of coordinates as a polyline.
     */
    @Synchronized fun decodePolyline(encodedPath: String, precision: Int): List<LatLng> {
        val len: Int = encodedPath.length

        val p: Int = clampPrecision(precision)
        // With p = 6 the factor is 1e-6, so an accumulated value of 51500000 becomes 51.5.
        val inverseP: Double = pow10(-1 * p)

        // Preallocate to an upper bound on the final path length.
        val path = ArrayList<LatLng>(len / 2)
        var index = 0
        var lat = 0
        var lng = 0
        // A string that ends in the middle of a value throws when index runs past the end.
        while (index < len) {
            // Decode latitude
            var shift = 0
            var result = 1
            do {
                // Values come in 5-bit chunks, lowest first. The loop continues while the chunk
                // carries the continuation bit.
                val nextV = ((encodedPath[index++].toInt()) - 63 - 1)
                result += nextV shl shift
                shift += 5
            } while (nextV >= 0x1f)
            // The lowest bit marks a negative delta, which is stored inverted.
            lat += (if ((result and 1) != 0)
                (result shr 1).inv()
            else
                (result shr 1))

            // Decode longitude
            shift = 0
            result = 1
            do {
                val nextV = encodedPath[index++].toInt() - 63 - 1
                result += nextV shl shift
                shift += 5
            } while (nextV >= 0x1f)
            lng += (if ((result and 1) != 0)
                (result shr 1).inv()
            else
                (result shr 1))

            path.add(LatLng(lat * inverseP, lng * inverseP))
        }

        return path
    }
}
