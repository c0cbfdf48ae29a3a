/*
 * Draws a bubble in layers: a mask drawable is painted, then tinted with the mask color, then a
 * shadow drawable is drawn over it. Both layers get the bounds set on this drawable, and padding
 * comes from the mask. Alpha and color filters are rejected with an exception.
 */
package com.teldetro.mobile.widget

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Drawable
import app.drawable.DrawableIds

class BubbleDrawable(res: Resources) : Drawable() {
    private val shadow: Drawable
    private val mask: Drawable
    private var maskColor = 0xFFFFFFFF.toInt()

    fun setMaskColor(color: Int) {
        maskColor = color
    }

    override fun draw(canvas: Canvas) {
        mask.draw(canvas)
        // With SRC_IN the color replaces pixels already drawn while keeping their alpha, so the
        // mask's shape takes the mask color. The shadow is drawn afterwards, so it stays untinted.
        canvas.drawColor(maskColor, PorterDuff.Mode.SRC_IN)
        shadow.draw(canvas)
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun getPadding(rect: Rect): Boolean {
        return mask.getPadding(rect)
    }

    override fun setAlpha(alpha: Int) {
        throw UnsupportedOperationException()
    }

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        // The same bounds go to both layers so the shadow lines up exactly with the mask.
        mask.setBounds(left, top, right, bottom)
        shadow.setBounds(left, top, right, bottom)
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        throw UnsupportedOperationException()
    }

    override fun setBounds(bounds: Rect) {
        mask.bounds = bounds
        shadow.bounds = bounds
    }

    init {
        shadow = res.getDrawable(DrawableIds.amu_bubble_shadow)
        mask = res.getDrawable(DrawableIds.amu_bubble_mask)
    }
}
