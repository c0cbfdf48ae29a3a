package com.teldetro.mobile.model.locationtracing

/**
 * Body of POST accounts/{accountId}/organizations/{organizationId}/location-tracing.
 */
class LocationParam(val locations: List<Location>)
