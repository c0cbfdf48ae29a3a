/*
 * Parcelable subset of a button built by ConfigButton.getDataObject. Its hasAction matches action
 * names by type exactly as ConfigButton does.
 */
package com.teldetro.mobile.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ConfigButtonData(
        var id: String? = null,
        var name: String? = null,
        var actions: List<ConfigButtonAction>,
        val frequencyConfig: GarteRoFrequencyConfig? = null
) :Parcelable {
    fun hasAction(action: CustomButtonActionType) =
            actions.any { CustomButtonActionType.getType(it.name) == action }
}
