/*
 * Wraps one Android Location in a read-only property.
 */
package com.teldetro.mobile.iv.recipient.domain

import android.location.Location

class LocationEvent(val location: Location)
