/*
 * Stores per-organization, per-account safety feature flags as a Room row, and Gson maps the same
 * fields from JSON keys given by @SerializedName. Every flag defaults to false. The customButtons
 * list is stored through a type converter. The has* properties are derived from that list: three
 * look for a button action of a given type, and hasGarteRo matches on the button's type string
 * instead.
 */
package com.teldetro.mobile.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.TypeConverters
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The composite key allows one row per organization and account pair.
 */
@Entity(tableName = "account_safety_settings", primaryKeys = ["org_id", "individual_account_id"])
data class AccountSafetySettings(
        @ColumnInfo(name = "org_id")
        var organizationId: String,

        @ColumnInfo(name = "individual_account_id")
        var individualAccountId: String,

        @ColumnInfo(name = "use_check_in")
        @SerializedName("useCheckIn")
        var isUseCheckIn: Boolean = false,

        @ColumnInfo(name = "use_panic_and_safe_corridor")
        @SerializedName("usePanicAndGarteRo")
        var isUsePanicAndGarteRo: Boolean = false,

        @ColumnInfo(name = "use_emergency_call")
        @SerializedName("useEmergencyCall")
        var isUseEmergencyCall: Boolean = false,

        @ColumnInfo(name = "use_sos")
        @SerializedName("useSOS")
        var isUseSOS: Boolean = false,

        @ColumnInfo(name = "use_safe_corridor")
        @SerializedName("useGarteRo")
        var isUseGarteRo: Boolean = false,

        @ColumnInfo(name = "active_for_sos")
        @SerializedName("activeForSOS")
        var isActiveForSOS: Boolean = false
) : Serializable {

    /**
     * Declared in the class body, so it is left out of the data class equals, hashCode, copy and
     * toString. Room still maps it as a column through the converter.
     */
    @ColumnInfo(name = "custom_buttons")
    @SerializedName("customButtons")
    @TypeConverters(CustomButtonsListConverter::class)
    var customButtons: List<ConfigButton> = emptyList()

    val hasCheckInButton: Boolean
        get() = hasAction(CustomButtonActionType.REPORT_LOCATION)
    val hasDialButton: Boolean
        get() = hasAction(CustomButtonActionType.DIAL_PHONE_NUMBER)
    val hasSOSButton: Boolean
        get() = hasAction(CustomButtonActionType.RECORD_VIDEO_AUDIO)
    /**
     * Unlike the other checks, this compares the button's own type with the literal "Chaperone"
     * and ignores its actions.
     */
    val hasGarteRo: Boolean
        get() = customButtons.any { it.type == "Chaperone" }

    fun hasAction(action: CustomButtonActionType): Boolean {
        // Each action's name is mapped through getType and compared with the requested type. An
        // empty button list, or buttons without actions, gives false.
        return customButtons.any { button -> button.actions.any { CustomButtonActionType.getType(it.name) == action } }
    }
}
