/*
 * Gson model for a process tag holding an id, a name, an incident status, and service and
 * sub-service identifiers. No field has a default, so Kotlin code must supply every value when
 * constructing one.
 */
package com.teldetro.mobile.iv.recipient.domain

import com.google.gson.annotations.SerializedName

data class ProcessTagInfo (

        @SerializedName(value = "id")
        val id: Long,

        @SerializedName(value = "name")
        val name: String,

        @SerializedName(value = "incidentStatus")
        val incidentStatus: String,

        @SerializedName(value = "serviceType")
        val serviceType: String,

        @SerializedName(value = "subServiceId")
        val subServiceId: Long,

        @SerializedName(value = "subServiceType")
        val subServiceType: String

)
