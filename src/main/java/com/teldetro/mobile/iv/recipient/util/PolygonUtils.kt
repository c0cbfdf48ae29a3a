package com.teldetro.mobile.iv.recipient.util

import com.google.android.gms.maps.model.LatLng
import kotlin.math.max
import kotlin.math.min

class PolygonUtils {

    companion object {

        /**
         * This is the shoelace centroid with latitude as x and longitude as y. With fewer than
         * three non-collinear points, ar is zero and the result is NaN or infinite.
         */
        fun centroid(points: List<LatLng>): LatLng {
            var cx = 0.0
            var cy = 0.0
            var ar = 0.0
            // i runs from 1 to size, so i % size wraps the last edge back to point 0.
            for (i in 1..points.size) {
                val latitudeI = points[i % points.size].latitude
                val longitudeI = points[i % points.size].longitude
                val latitudeJ = points[i - 1].latitude
                val longitudeJ = points[i - 1].longitude
                // This is the signed area term. Its sign follows the winding order and cancels
                // when divided by ar.
                val temp = (latitudeI * longitudeJ - longitudeI * latitudeJ) / 2.0
                ar += temp
                cx += (latitudeI + latitudeJ) * temp / 3.0
                cy += temp * (longitudeI + longitudeJ) / 3.0
            }
            return LatLng(cx / ar, cy / ar)
        }

        /**
         * Checks to see if a latitude/longitude point is within the given polygon.
         *
         * @param points The polygon to evaluate.
         * @param point The point to evaluate.
         * @return Returns true if the point is in the polygon, false otherwise.
         */
        @JvmStatic
        fun isInside(points: List<LatLng>, point: LatLng): Boolean {
            // This counts edges crossed by a ray from the point toward larger latitude. An odd
            // count means inside.
            var nCross = 0
            points.forEachIndexed { index, ll ->
                val p1 = ll
                val p2 = points[(index + 1) % points.size]
                // Edges with equal longitudes are skipped, which also avoids dividing by zero
                // below.
                if (p1.longitude == p2.longitude) return@forEachIndexed
                if (point.longitude < min(p1.longitude, p2.longitude)) return@forEachIndexed
                // The half-open range counts a vertex shared by two edges only once.
                if (point.longitude >= max(p1.longitude, p2.longitude)) return@forEachIndexed
                val xIntersection = (point.longitude - p1.longitude) * (p2.latitude - p1.latitude) / (p2.longitude - p1.longitude) + p1.latitude
                if (xIntersection > point.latitude) nCross++
            }
            return nCross % 2 == 1
        }
    }
}
