package com.teldetro.mobile.mapengine.location

import android.location.Location

/**
 * Extension of the Android Location class
 */
class EBLocation(location: Location, private val mAddress: String = "") : Location(location)
