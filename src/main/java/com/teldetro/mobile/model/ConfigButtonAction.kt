/*
 * Holds one button action, keyed by name, with optional text, link, phone numbers and incident
 * template. @Parcelize generates its Parcelable code.
 */
package com.teldetro.mobile.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ConfigButtonAction(
        var name: String,
        var text: String? = null,
        var hyperlink: String? = null,
        val defaultNumber: DefaultEmergencyPhoneNumber? = null,
        val numberList: List<EmergencyPhoneNumber>? = emptyList(),
        val incidentTemplate: ConfigButtonIncidentTemplate? = null,
) : Parcelable
