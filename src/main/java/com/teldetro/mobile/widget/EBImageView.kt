/*
 * Draws a badge on top of the image by passing the canvas to an ArrowDelegate after the normal
 * image drawing, and forwards badge text, colours and enabled state to that same delegate. Setters
 * call invalidate so the next draw shows the new value, while getters read back from the delegate.
 */
package com.teldetro.mobile.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import badge.ArrowDelegate

class EBImageView @JvmOverloads constructor(context: Context,
                  attrs: AttributeSet? = null,
                  defStyleAttr: Int = 0):
        ImageView(context, attrs, defStyleAttr) {

    /**
     * Built on first use, from the drawable held at that moment; setImageDrawable does not hand
     * later images to it.
     */
    private val badgeUtil by lazy { ArrowDelegate(drawable) }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        badgeUtil.draw(canvas)
    }

    fun setBadgeText(text: String?) {
        badgeUtil.setText(text)
        invalidate()
    }

    fun getBadgeText(): String? {
        return badgeUtil.getText()
    }

    fun setBadgeBackgroundColor(color: Int) {
        badgeUtil.setBackgroundColor(color)
        invalidate()
    }

    fun getBadgeBackgroundColor(): Int {
        return badgeUtil.getBackgroundColor()
    }

    fun setBadgeTextColor(color: Int) {
        badgeUtil.setTextColor(color)
        invalidate()
    }

    fun getBadgeTextColor(): Int {
        return badgeUtil.getTextColor()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        badgeUtil.setEnabled(enabled)
        invalidate()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
    }
}
