/*
 * Mutable holder for a panic request: button data, coordinates defaulting to 0.0, message, phone
 * number, title and archive flag.
 */
package com.teldetro.mobile.iv.recipient.data.model.entity

import com.teldetro.mobile.model.ConfigButtonData

class CreatePanicParam {
    var button: ConfigButtonData? = null
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var message: String? = null
    var phoneNumber: String? = null
    var title: String? = null
    var isArchive: Boolean = false
    var garteRoId: String? = null
}
