/*
 * Gson fills these fields from the JSON keys named in @SerializedName, while nextCheckInTime stays
 * a raw string; Serializable allows Java serialization of the object.
 */
package com.teldetro.mobile.iv.recipient.data.model.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ActiveGarteRoResponse(
    @SerializedName("garteRoId") var garteRoId: String,
    @SerializedName("intervalInSeconds") var intervalInSeconds: Int,
    @SerializedName("nextCheckInTime") var nextCheckInTime: String,
    @SerializedName("buttonId") var buttonId: Long
) : Serializable
