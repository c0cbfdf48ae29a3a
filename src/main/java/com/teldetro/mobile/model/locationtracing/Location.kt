package com.teldetro.mobile.model.locationtracing

/** One traced position as the location-tracing endpoint takes it. */
class Location {
    var latitude: Double? = null
    var longitude: Double? = null
    var timestamp: Long? = null
}
