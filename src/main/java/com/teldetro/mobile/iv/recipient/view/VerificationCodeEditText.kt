/*
 * An AppCompat edit text, styled by editTextStyle by default, whose input type is set to numbers
 * so the keyboard offers digits.
 */
package com.teldetro.mobile.iv.recipient.view

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The field for a numeric verification or passcode code.
 */
class VerificationCodeEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    init {
        // Set after the superclass constructor has applied the attributes, so it replaces any
        // inputType given in XML.
        inputType = InputType.TYPE_CLASS_NUMBER
    }
}
