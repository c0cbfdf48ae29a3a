/*
 * Plain serializable holder for one default emergency phone entry: country, country code, number
 * and two flags, all mutable and defaulting to null or false.
 */
package com.teldetro.mobile.model

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import java.io.Serializable

@Keep
data class DefaultEmergencyPhoneNumber constructor(
    @field:ColumnInfo(name = "default_emergency_country")
    var country: String? = null,
    @field:ColumnInfo(name = "default_emergency_country_code")
    var countryCode: String? = null,
    @field:ColumnInfo(name = "default_emergency_phone")
    var phoneNumber: String? = null,
    @field:ColumnInfo(name = "default_emergency_authority")
    var authority: Boolean = false,
    @field:ColumnInfo(name = "default_emergency_ignore_validation")
    var ignoreValidation: Boolean = false
) : Serializable
