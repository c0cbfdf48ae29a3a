/*
 * Stand-in for Google Places SDK (com.google.android.libraries.places), which is not served in a
 * usable version (deps.md section 3 D). Only the members the app calls. Lookups are done by the
 * platform android.location.Geocoder (no Play services needed).
 */
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;
import java.util.List;

public final class Place {
    public enum Field { ID, LAT_LNG, TYPES }

    public enum Type {
        COUNTRY, ADMINISTRATIVE_AREA_LEVEL_1, ADMINISTRATIVE_AREA_LEVEL_2, ADMINISTRATIVE_AREA_LEVEL_3,
        LOCALITY, SUBLOCALITY, NATURAL_FEATURE, COLLOQUIAL_AREA, ROUTE, NEIGHBORHOOD, POSTAL_CODE,
        AIRPORT, PARK, PREMISE, ZOO, UNIVERSITY, STREET_ADDRESS, INTERSECTION, HOSPITAL, FINANCE,
        CAMPGROUND, CITY_HALL, CHURCH, CASINO, POLICE, POINT_OF_INTEREST, POST_BOX, FLOOR, ROOM,
        BANK, ATM, SUBPREMISE, CAFE, BAR, BAKERY, BUS_STATION, BOOK_STORE
    }

    private final String id;
    private final LatLng latLng;
    private final List<Type> types;

    public Place(String id, LatLng latLng, List<Type> types) {
        this.id = id;
        this.latLng = latLng;
        this.types = types;
    }

    public String getId() {
        return id;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public List<Type> getTypes() {
        return types;
    }
}
