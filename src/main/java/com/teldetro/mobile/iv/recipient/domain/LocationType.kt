/*
 * Two location kinds, ADDRESS and GEOSHAPE, carrying no extra data.
 */
package com.teldetro.mobile.iv.recipient.domain

enum class LocationType {
    ADDRESS,
    GEOSHAPE
}
