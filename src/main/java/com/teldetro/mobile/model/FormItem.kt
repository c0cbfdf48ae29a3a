/*
 * Holds one form field's definition, with numeric settings defaulting to -1 and option lists to
 * empty; @Parcelize lets it be passed between Android components.
 */
package com.teldetro.mobile.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FormItem(
    val id: Long,
    val name: String,
    val isRequired: Boolean = false,
    val type: String,
    val seq: Int = -1,
    val tooltip: String? = null,
    val maxLength: Int = -1,
    val dateTimeFormat: String? = null,
    val hourClockFormat: String? = null,
    val rows: Int = -1,
    val cols: Int = -1,
    val defaultValues: List<String>? = listOf(),
    val variableOptions: List<FormVariableOptions>? = listOf()
) : Parcelable {
    /**
     * Re-parsed from type on every read, and unrecognised strings become TextBox.
     */
    val fieldType: FormVarType
        get() = FormVarType.toType(type)
}
