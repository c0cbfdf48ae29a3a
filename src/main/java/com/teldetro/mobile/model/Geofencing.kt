/*
 * Gson fills name and circle from the matching JSON keys, and absent keys stay null.
 */
package com.teldetro.mobile.model

import com.google.gson.annotations.SerializedName

data class Geofencing (
        @SerializedName("name") var name: String? = null,
        @SerializedName("circle") var circle: Circle? = null
)
