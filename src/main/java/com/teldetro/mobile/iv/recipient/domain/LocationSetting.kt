/*
 * Holds two boolean settings and one geocoding type string, all read-only.
 */
package com.teldetro.mobile.iv.recipient.domain

data class LocationSetting(
        val editable: Boolean,
        val geoCodingType: String,
        val mandatory: Boolean
)
