/*
 * Draws its children turned by a multiple of a quarter turn and, at 90 and 270 degrees, reports
 * its measured width and height swapped. setViewRotation stores the number of turns but requests
 * neither a layout nor a redraw, so a change appears on the next measure and draw.
 */
package com.teldetro.mobile.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout

class RotationLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {

    private var viewRotation: Int = 0

    override fun dispatchDraw(canvas: Canvas) {
        when (viewRotation) {
            0 -> super.dispatchDraw(canvas)
            1 -> {
                canvas.translate(width.toFloat(), 0f)
                canvas.rotate(90f, width / 2f, 0f)
                canvas.translate(height / 2f, width / 2f)
                super.dispatchDraw(canvas)
            }
            2 -> {
                canvas.rotate(180f, width / 2f, height / 2f)
                super.dispatchDraw(canvas)
            }
            else -> {
                canvas.translate(0f, height.toFloat())
                canvas.rotate(270f, width / 2f, 0f)
                canvas.translate(height / 2f, -width / 2f)
                super.dispatchDraw(canvas)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (viewRotation == 1 || viewRotation == 3) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            // Children are measured with the original specs; only the size this layout reports is
            // swapped.
            setMeasuredDimension(measuredHeight, measuredWidth)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    fun setViewRotation(viewRotation: Int) {
        // Degrees become quarter turns: 270 and -90 both give 3, 45 gives 0, and -450 gives -1,
        // which dispatchDraw handles as 270.
        this.viewRotation = (viewRotation + 360) % 360 / 90
    }
}
