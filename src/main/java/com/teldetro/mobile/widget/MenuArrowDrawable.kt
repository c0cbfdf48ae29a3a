/*
 * Draws the standard drawer arrow, then lets an ArrowDelegate draw on the same canvas; flipping is
 * passed through to the delegate, which is created on first use.
 */
package com.teldetro.mobile.widget

import android.content.Context
import android.graphics.Canvas
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import badge.ArrowDelegate

class MenuArrowDrawable(context: Context) : DrawerArrowDrawable(context) {
    private val helper: ArrowDelegate by lazy { ArrowDelegate(this) }

    fun setFlipped(flipped: Boolean) {
        helper.setFlipped(flipped)
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        helper.draw(canvas)
    }
}
