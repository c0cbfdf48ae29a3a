/*
 * Models one configured button whose fields map to JSON keys through Gson's @SerializedName, with
 * a list of actions, a frequency setting and an optional icon. Callers check its actions by type,
 * take the content action, decode the icon into a Bitmap, or reduce the button to a parcelable
 * ConfigButtonData.
 */
package com.teldetro.mobile.model

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

import com.google.gson.annotations.SerializedName

data class ConfigButton(
        @SerializedName("id")
        var id: String? = null,

        @SerializedName("name")
        var name: String? = null,

        @SerializedName("type")
        var type: String? = null,

        @SerializedName("subtype")
        var subType: String? = null,

        @SerializedName("image")
        var image: String? = null,

        @SerializedName("content")
        var content: String? = null,

        @SerializedName("actions")
        var actions: List<ConfigButtonAction> = emptyList(),

        @SerializedName("classic")
        var classic: Boolean = false,

        @SerializedName("frequency")
        var frequency: GarteRoFrequencyConfig? = null,
) {
    /**
     * These are string values for the type field, and nothing in this class reads them.
     */
    companion object {
        const val LEGACY_TYPE_SOS = "SOS"
        const val LEGACY_TYPE_SAFE_CORRIDOR = "Chaperone"
        const val LEGACY_TYPE_CHECKIN = "Location"
        const val LEGACY_TYPE_EMERGENCY_CALL = "PhoneCall"

        const val BUTTON_TYPE_CUSTOM_FORM = "CustomForm"
        const val BUTTON_TYPE_SELF_REPORT = "SelfReport"
    }

    /**
     * Returns false when actions is empty. Action names are matched through
     * CustomButtonActionType.getType, not compared as raw strings.
     */
    fun hasAction(action: CustomButtonActionType) =
            actions.any { CustomButtonActionType.getType(it.name) == action }

    fun getContentAction(): ConfigButtonAction? {
        return actions.firstOrNull {
            CustomButtonActionType.getType(it.name) == CustomButtonActionType.CONTENT
        }
    }

    /**
     * Only id, name, actions and frequency are carried over. Type, subType, image, content and
     * classic are dropped.
     */
    fun getDataObject(): ConfigButtonData {
        return ConfigButtonData(id, name, actions, frequency)
    }

    // The image is a base64 PNG, optionally prefixed with a data URI header.
    fun getIcon(): Bitmap? {
        return image?.let { str ->
            val base64 = str.replace("data:image/png;base64,", "")
            // Flag 0 is Base64.DEFAULT. Malformed base64 throws IllegalArgumentException, while
            // bytes that are not an image make decodeByteArray return null.
            val array = Base64.decode(base64, 0)
            BitmapFactory.decodeByteArray(array, 0, array.size)
        }
    }
}
