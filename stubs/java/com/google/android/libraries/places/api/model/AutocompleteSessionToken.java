/*
 * Stand-in for Google Places SDK (com.google.android.libraries.places), which is not served in a
 * usable version (deps.md section 3 D). Only the members the app calls. Lookups are done by the
 * platform android.location.Geocoder (no Play services needed).
 */
package com.google.android.libraries.places.api.model;

import java.util.UUID;

public final class AutocompleteSessionToken {
    private final String token;

    private AutocompleteSessionToken(String token) {
        this.token = token;
    }

    public static AutocompleteSessionToken newInstance() {
        return new AutocompleteSessionToken(UUID.randomUUID().toString());
    }

    @Override
    public String toString() {
        return token;
    }
}
