/*
 * Enumerates geometry kinds, each mapped to its type name string.
 */
package com.teldetro.mobile.iv.recipient.domain

enum class GeoType(var type: String) {
    POINT("Point"),
    POLYGON("Polygon"),
    MULTIPOLYGON("MultiPolygon")
}
