/*
 * Collects the identifiers and coordinates of one device location. Each setter stores its argument
 * and returns the same instance, so calls can be chained, and each getter reads back what was set,
 * which is null until then.
 */
package com.teldetro.mobile.iv.recipient.domain

class IncidentLocation {
    /**
     * Fixed at 1 and has no getter or setter, so nothing outside can read or change it.
     */
    private val appId = 1
    private var udId: String? = null
    private var contactId: String? = null
    private var organizationId: String? = null
    private var deviceId: String? = null
    private var deviceLocation: DeviceLocationBean? = null

    /**
     * Nested holder for a latitude and a longitude, both 0.0 until assigned.
     */
    class DeviceLocationBean {
        var lat: Double = 0.0
        var lon: Double = 0.0
    }

    fun getUdId(): String? = udId

    fun getDeviceId(): String? = deviceId

    fun getOrganizationId(): String? = organizationId

    fun getContactId(): String? = contactId

    fun getDeviceLocation(): DeviceLocationBean? = deviceLocation

    fun setUdId(udId: String?): IncidentLocation {
        this.udId = udId
        return this
    }

    fun setDeviceId(deviceId: String?): IncidentLocation {
        this.deviceId = deviceId
        return this
    }

    fun setOrganizationId(organizationId: String?): IncidentLocation {
        this.organizationId = organizationId
        return this
    }

    fun setContactId(contactId: String?): IncidentLocation {
        this.contactId = contactId
        return this
    }

    fun setDeviceLocation(deviceLocation: DeviceLocationBean?): IncidentLocation {
        this.deviceLocation = deviceLocation
        return this
    }

}
