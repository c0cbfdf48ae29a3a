package com.teldetro.mobile.model.locationtracing

/** Body of the location-tracing upload: the traced positions, oldest first. */
class LocationParam(var locations: List<Location>)
