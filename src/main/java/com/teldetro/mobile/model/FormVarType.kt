/*
 * Lists the form field kinds and maps type strings to them, ignoring case under the device locale.
 */
package com.teldetro.mobile.model

import java.util.Locale

enum class FormVarType {
    TextBox,
    TextArea,
    Single,
    Multiple,
    Date;

    companion object {
        /**
         * Null, empty or unknown values all fall back to TextBox.
         */
        fun toType(value: String?): FormVarType = when ((value ?: "").lowercase(Locale.getDefault())) {
            "textbox" -> TextBox
            "textarea" -> TextArea
            "single" -> Single
            "multiple" -> Multiple
            "date" -> Date
            else -> TextBox
        }
    }
}
