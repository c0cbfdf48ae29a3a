package com.teldetro.mobile.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioGroup

/**
 * A horizontal radio group drawn as joined segments (the local feed filter's time choice).
 */
class SegmentedRadioGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RadioGroup(context, attrs) {

    init {
        if (attrs == null) orientation = HORIZONTAL
    }
}
