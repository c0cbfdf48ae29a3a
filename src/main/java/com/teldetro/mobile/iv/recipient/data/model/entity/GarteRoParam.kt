/*
 * Mutable holder for a phone number, interval, coordinates, device id and button config; each
 * field starts as null, zero or 0.0 until assigned.
 */
package com.teldetro.mobile.iv.recipient.data.model.entity

import com.teldetro.mobile.model.ConfigButtonData

class GarteRoParam {
    var phoneNumber: String? = null
    var interval: Int = 0
    var serverHandled: Boolean? = null
    var garteRoId: String? = null
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var deviceId: String? = null
    var button: ConfigButtonData? = null
}
