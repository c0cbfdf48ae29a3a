/*
 * Bundles a list of deliver paths with a single location setting.
 */
package com.teldetro.mobile.iv.recipient.domain

data class ContactLocationSetting(
        val deliverPaths: List<DeliverPath>,
        val location: LocationSetting
)
