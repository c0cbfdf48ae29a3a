/*
 * Stand-in for Google Places SDK (com.google.android.libraries.places), which is not served in a
 * usable version (deps.md section 3 D). Only the members the app calls. Lookups are done by the
 * platform android.location.Geocoder (no Play services needed).
 */
package com.google.android.libraries.places.api.net;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Unlike the Places SDK, where PlacesClient is an interface whose calls go to the Places service
 * and finish later, this class queries the platform Geocoder on the calling thread, ignores the
 * session token and returns tasks that are already complete.
 */
public class PlacesClient {
    private static final int MAX_RESULTS = 5;
    /** Addresses found by the last searches, by the place id handed out for them. */
    private static final Map<String, Address> FOUND = new ConcurrentHashMap<>();

    private final Geocoder geocoder;

    public PlacesClient(Context context) {
        this.geocoder = new Geocoder(context);
    }

    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        try {
            List<Address> addresses;
            RectangularBounds bias = request.getLocationBias();
            if (bias != null) {
                addresses = geocoder.getFromLocationName(request.getQuery(), MAX_RESULTS,
                        bias.getSouthwest().latitude, bias.getSouthwest().longitude,
                        bias.getNortheast().latitude, bias.getNortheast().longitude);
            } else {
                addresses = geocoder.getFromLocationName(request.getQuery(), MAX_RESULTS);
            }
            List<AutocompletePrediction> predictions = new ArrayList<>();
            if (addresses != null) {
                for (Address address : addresses) {
                    String placeId = placeIdOf(address);
                    FOUND.put(placeId, address);
                    predictions.add(new AutocompletePrediction(placeId, primaryText(address),
                            secondaryText(address), request.getQuery()));
                }
            }
            return Tasks.forResult(new FindAutocompletePredictionsResponse(predictions));
        } catch (IOException | IllegalArgumentException e) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.NETWORK_ERROR, e.getMessage())));
        }
    }

    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        // Place ids resolve only if an earlier search in this process handed them out, and the
        // requested place fields are ignored: id, location and types are set whatever was asked
        // for.
        Address address = FOUND.get(request.getPlaceId());
        if (address == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.ERROR, "NOT_FOUND")));
        }
        LatLng latLng = address.hasLatitude() && address.hasLongitude()
                ? new LatLng(address.getLatitude(), address.getLongitude()) : null;
        return Tasks.forResult(new FetchPlaceResponse(new Place(request.getPlaceId(), latLng, typesOf(address))));
    }

    private static String placeIdOf(Address address) {
        return address.getLatitude() + "," + address.getLongitude() + ":" + primaryText(address);
    }

    private static String primaryText(Address address) {
        if (address.getFeatureName() != null) return address.getFeatureName();
        if (address.getLocality() != null) return address.getLocality();
        if (address.getAdminArea() != null) return address.getAdminArea();
        return address.getCountryName() == null ? "" : address.getCountryName();
    }

    private static String secondaryText(Address address) {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{address.getLocality(), address.getAdminArea(), address.getCountryName()}) {
            if (part != null && !part.equals(primaryText(address))) {
                if (text.length() > 0) text.append(", ");
                text.append(part);
            }
        }
        return text.toString();
    }

    /** The most specific kind of place the address names. */
    private static List<Place.Type> typesOf(Address address) {
        List<Place.Type> types = new ArrayList<>();
        if (address.getThoroughfare() != null) {
            types.add(address.getSubThoroughfare() != null ? Place.Type.STREET_ADDRESS : Place.Type.ROUTE);
        } else if (address.getPostalCode() != null && address.getLocality() == null) {
            types.add(Place.Type.POSTAL_CODE);
        } else if (address.getSubLocality() != null) {
            types.add(Place.Type.SUBLOCALITY);
        } else if (address.getLocality() != null) {
            types.add(Place.Type.LOCALITY);
        } else if (address.getSubAdminArea() != null) {
            types.add(Place.Type.ADMINISTRATIVE_AREA_LEVEL_2);
        } else if (address.getAdminArea() != null) {
            types.add(Place.Type.ADMINISTRATIVE_AREA_LEVEL_1);
        } else if (address.getCountryName() != null) {
            types.add(Place.Type.COUNTRY);
        }
        return types;
    }
}
