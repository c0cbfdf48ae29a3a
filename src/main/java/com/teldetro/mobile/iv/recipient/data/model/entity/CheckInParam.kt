/*
 * Mutable check-in request: garteRoId starts empty, coordinates start at zero, and phone number
 * and button stay null until set.
 */
package com.teldetro.mobile.iv.recipient.data.model.entity

import com.teldetro.mobile.model.ConfigButtonData

class CheckInParam {
    var phoneNumber: String? = null
    var garteRoId: String = ""
    var button: ConfigButtonData? = null
    var latitude: Double = 0.toDouble()
    var longitude: Double = 0.toDouble()
}
