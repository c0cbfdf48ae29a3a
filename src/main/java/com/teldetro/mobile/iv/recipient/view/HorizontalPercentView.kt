/*
 * Draws a light gray track over the whole view, then a green rectangle from the left edge covering
 * percent of the width.
 */
package com.teldetro.mobile.iv.recipient.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A horizontal bar filled to [percent] of its width (a task list's completion).
 */
class HorizontalPercentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0x2E, 0x7D, 0x32) }

    var percent: Int = 0
        set(value) {
            // Clamps the value, so 150 stores 100 and -5 stores 0. invalidate() then schedules a
            // redraw.
            field = value.coerceIn(0, 100)
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val h = height.toFloat()
        canvas.drawRect(0f, 0f, width.toFloat(), h, trackPaint)
        // Dividing by 100f keeps fractions: with a width of 301 px and percent 40, the fill ends
        // at 120.4 px.
        canvas.drawRect(0f, 0f, width * percent / 100f, h, fillPaint)
    }
}
