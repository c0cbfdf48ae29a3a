package com.teldetro.mobile.model.locationtracing

/**
 * One location fix sent to the organization's location tracing endpoint.
 */
class Location {
    var latitude: Double? = null
    var longitude: Double? = null
    var timestamp: Long? = null
}
