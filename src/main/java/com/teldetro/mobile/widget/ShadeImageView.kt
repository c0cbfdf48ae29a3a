/*
 * An image view that is clickable from the start and, while pressed, draws a translucent black
 * layer over its image. The tint is set or cleared each time the drawable state changes.
 */
package com.teldetro.mobile.widget

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image button that darkens while it is pressed.
 */
class ShadeImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        isClickable = true
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        // SRC_ATOP keeps the image's transparent pixels clear, so only its opaque parts darken.
        if (isPressed) setColorFilter(Color.argb(80, 0, 0, 0), PorterDuff.Mode.SRC_ATOP) else clearColorFilter()
    }
}
