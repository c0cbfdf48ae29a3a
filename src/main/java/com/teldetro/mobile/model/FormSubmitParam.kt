/*
 * Request body for submitting a filled form; Gson writes each property under its @SerializedName
 * key, so renaming a Kotlin property leaves the JSON unchanged, while location and phoneNumber
 * default to null.
 */
package com.teldetro.mobile.model

import com.google.gson.annotations.SerializedName

data class FormSubmitParam(
    @SerializedName("buttonId")
    val buttonId: Long,
    @SerializedName("incidentTemplateId")
    val incidentTemplateId: String,
    @SerializedName("anonymousReport")
    val anonymousReport: Boolean,
    @SerializedName("formItems")
    val formItems: List<FormSubmitItem>,
    @SerializedName("infectedKeys")
    val infectedKeys: List<InfectedLocalProximityKey>?,
    @SerializedName("location")
    val location: FormSubmitLocation? = null,
    @SerializedName("phoneNumber")
    val phoneNumber: String? = null
)
