/*
 * Safety configuration that Room stores as columns of an enclosing entity and that Java
 * serialization can carry whole.
 */
package com.teldetro.mobile.model

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Ignore

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class SafetySetting(
    @ColumnInfo(name = "enable_safety_feature")
    var enableSafetyFeature: Boolean = false,
    @ColumnInfo(name = "safe_duration")
    var duration:Int = 0,
    @ColumnInfo(name = "safe_unit")
    var unit: String? = null,
    @ColumnInfo(name = "allow_custom_duration")
    var allowCustomDuration: Boolean = false,
    @Ignore
    var enableExtendedGarteRo: Boolean = true,
    @Ignore
    var emergencyPhoneNumbers: List<EmergencyPhoneNumber>? = null,
    @Embedded
    var defaultEmergencyPhoneNumber: DefaultEmergencyPhoneNumber? = null,
    @Ignore
    var accountSafetySettings: List<AccountSafetySettings>? = null,
    @ColumnInfo(name = "enable_landing_page")
    @SerializedName("enableLandingPage")
    var enableLandingPage: Boolean = false
) : Serializable
