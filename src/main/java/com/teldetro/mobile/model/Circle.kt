/*
 * Gson-mapped circle made of a Center, a radius and a unit string, each null when absent from the
 * JSON.
 */
package com.teldetro.mobile.model

import com.google.gson.annotations.SerializedName

data class Circle (

        @SerializedName("center")
        var center: Center? = null,
        @SerializedName("radius")
        var radius: Double? = null,
        @SerializedName("geoLengthUnit")
        var geoLengthUnit: String? = null
)
