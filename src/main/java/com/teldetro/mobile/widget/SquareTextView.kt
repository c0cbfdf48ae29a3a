package com.teldetro.mobile.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 1. The draw method will translate canvas first to make the text content
 * centered.
 * 2. The onMeasure method will make view square.
 */
class SquareTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    /**
     * Space added on each axis by squaring. It is recomputed on every measure and read by draw.
     */
    private var vertialInset = 0
    private var hotizontalInset = 0

    /**
     * To display view content at center, we must translate canvas at first.
     */
    override fun draw(canvas: Canvas) {
        // Shifts by half the inset so the natural content sits centered inside the square.
        canvas.translate((hotizontalInset/2).toFloat(), (vertialInset/2).toFloat())
        super.draw(canvas)
    }

    /**
     * In this method, we must calculate the vertical-inset/horizontal-inset.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The text view measures its natural size first, and the larger side then becomes both
        // dimensions.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val preferredWidth = this.measuredWidth
        val preferredHeight = this.measuredHeight

        // For example, 100x60 measures as 100x100 with a vertical inset of 40, so draw moves the
        // content down 20.
        val size = Math.max(preferredWidth, preferredHeight)

        // Calculate the vertical-inset/horizontal-inset
        if (preferredWidth > preferredHeight) {
            // landscape
            vertialInset = preferredWidth - preferredHeight
            hotizontalInset = 0
        } else {
            // portrait
            vertialInset = 0
            hotizontalInset = preferredHeight - preferredWidth
        }

        // Make it square
        this.setMeasuredDimension(size, size)
    }
}
