/*
 * Chooses a map zoom level for a place from its Places SDK types, and builds a bounding box around
 * a set of coordinates. The lookup table, filled once in the object's init, maps type ordinals to
 * zoom levels. getZoomLevel takes the highest level among a place's listed types. buildBounds
 * feeds every point into a LatLngBounds builder. Keys are enum ordinals, so they only hold meaning
 * against the Place.Type enum loaded at runtime.
 */
package com.teldetro.mobile.iv.recipient.util

import android.util.SparseIntArray
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.libraries.places.api.model.Place

object MapZoomHelper {

    /**
     * SparseIntArray.get returns 0 for a missing key, so 0 means "type not listed", and no entry
     * may be stored as 0.
     */
    private var zoomLevels = SparseIntArray()

    init {
        zoomLevels.put(Place.Type.COUNTRY.ordinal, 5)
        zoomLevels.put(Place.Type.ADMINISTRATIVE_AREA_LEVEL_1.ordinal, 6)
        zoomLevels.put(Place.Type.ADMINISTRATIVE_AREA_LEVEL_2.ordinal, 8)
        zoomLevels.put(Place.Type.ADMINISTRATIVE_AREA_LEVEL_3.ordinal, 10)
        zoomLevels.put(Place.Type.LOCALITY.ordinal, 9)
        zoomLevels.put(Place.Type.SUBLOCALITY.ordinal, 12)
        zoomLevels.put(Place.Type.NATURAL_FEATURE.ordinal, 12)
        zoomLevels.put(Place.Type.COLLOQUIAL_AREA.ordinal, 12)
        zoomLevels.put(Place.Type.ROUTE.ordinal, 14)
        zoomLevels.put(Place.Type.NEIGHBORHOOD.ordinal, 14)
        zoomLevels.put(Place.Type.POSTAL_CODE.ordinal, 14)
        zoomLevels.put(Place.Type.AIRPORT.ordinal, 14)
        zoomLevels.put(Place.Type.PARK.ordinal, 14)
        zoomLevels.put(Place.Type.PREMISE.ordinal, 14)
        zoomLevels.put(Place.Type.ZOO.ordinal, 14)
        zoomLevels.put(Place.Type.UNIVERSITY.ordinal, 14)
        zoomLevels.put(Place.Type.STREET_ADDRESS.ordinal, 16)
        zoomLevels.put(Place.Type.INTERSECTION.ordinal, 16)
        zoomLevels.put(Place.Type.HOSPITAL.ordinal, 17)
        zoomLevels.put(Place.Type.FINANCE.ordinal, 17)
        zoomLevels.put(Place.Type.CAMPGROUND.ordinal, 17)
        zoomLevels.put(Place.Type.CITY_HALL.ordinal, 17)
        zoomLevels.put(Place.Type.CHURCH.ordinal, 17)
        zoomLevels.put(Place.Type.CASINO.ordinal, 17)
        zoomLevels.put(Place.Type.POLICE.ordinal, 17)
        zoomLevels.put(Place.Type.POINT_OF_INTEREST.ordinal, 18)
        zoomLevels.put(Place.Type.POST_BOX.ordinal, 18)
        zoomLevels.put(Place.Type.FLOOR.ordinal, 18)
        zoomLevels.put(Place.Type.ROOM.ordinal, 18)
        zoomLevels.put(Place.Type.BANK.ordinal, 18)
        zoomLevels.put(Place.Type.ATM.ordinal, 18)
        zoomLevels.put(Place.Type.SUBPREMISE.ordinal, 18)
        zoomLevels.put(Place.Type.CAFE.ordinal, 18)
        zoomLevels.put(Place.Type.BAR.ordinal, 18)
        zoomLevels.put(Place.Type.BAKERY.ordinal, 18)
        zoomLevels.put(Place.Type.BUS_STATION.ordinal, 18)
        zoomLevels.put(Place.Type.BOOK_STORE.ordinal, 18)
    }

    /**
     * For example, [LOCALITY, POLITICAL] gives 9, because POLITICAL isn't listed, while [LOCALITY,
     * POINT_OF_INTEREST] gives 18. A null list, an empty list, or a list of only unlisted types
     * gives 14.
     */
    fun getZoomLevel(types: List<Place.Type>?): Int {
        var zoomLevel = 0
        types?.forEach {
            val level = zoomLevels.get(it.ordinal)
            if (level != 0 && level > zoomLevel) {
                zoomLevel = level
            }
        }

        if (zoomLevel == 0) {
            zoomLevel = 14
        }

        return zoomLevel
    }

    /**
     * builder.build() throws IllegalStateException when no point was included, so an empty list
     * fails here.
     */
    fun buildBounds(allPoints: List<LatLng>): LatLngBounds {
        val builder = LatLngBounds.builder()
        for (point in allPoints) {
            builder.include(point)
        }
        return builder.build()
    }
}
