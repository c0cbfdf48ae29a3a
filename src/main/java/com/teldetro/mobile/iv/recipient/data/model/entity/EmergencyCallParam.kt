/*
 * Mutable holder for an emergency call request: button data, coordinates defaulting to 0.0,
 * fakeGis flag, numbers and user-selected country.
 */
package com.teldetro.mobile.iv.recipient.data.model.entity

import com.teldetro.mobile.model.ConfigButtonData

class EmergencyCallParam {
    var button: ConfigButtonData? = null
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var fakeGis: Boolean = false
    var callNumber: String? = null
    var userSelectedCountry: String? = null
    var phoneNumber: String? = null
}
