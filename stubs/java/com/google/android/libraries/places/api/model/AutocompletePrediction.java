/*
 * Stand-in for Google Places SDK (com.google.android.libraries.places), which is not served in a
 * usable version (deps.md section 3 D). Only the members the app calls. Lookups are done by the
 * platform android.location.Geocoder (no Play services needed).
 */
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

public final class AutocompletePrediction {
    private final String placeId;
    private final String primaryText;
    private final String secondaryText;
    private final String query;

    public AutocompletePrediction(String placeId, String primaryText, String secondaryText, String query) {
        this.placeId = placeId;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.query = query;
    }

    public String getPlaceId() {
        return placeId;
    }

    /** The text, with the given style on the part that matches the query. */
    public SpannableString getPrimaryText(CharacterStyle matchStyle) {
        return styled(primaryText, matchStyle);
    }

    public SpannableString getSecondaryText(CharacterStyle matchStyle) {
        return styled(secondaryText, matchStyle);
    }

    private SpannableString styled(String text, CharacterStyle matchStyle) {
        SpannableString result = new SpannableString(text == null ? "" : text);
        if (matchStyle != null && text != null && query != null && !query.isEmpty()) {
            int start = text.toLowerCase().indexOf(query.toLowerCase());
            if (start >= 0) {
                result.setSpan(CharacterStyle.wrap(matchStyle), start, start + query.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return result;
    }
}
