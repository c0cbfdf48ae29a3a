/*
 * Draws a text bubble into a bitmap, using a layout inflated once in the constructor. renderText
 * puts the text into the amu_text TextView and then measures, lays out and draws the whole bubble.
 * The bitmap is sized to the content and turned when rotation is not 0. Colour and text style come
 * from a small theme number mapped in the companion. setBubbleContentView can swap the content
 * view; after that, text only reaches a view with the amu_text id.
 */
package app.drawable

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.widget.BubbleDrawable
import com.teldetro.mobile.widget.RotationLayout

/**
 * Renders a text bubble into a bitmap.
 */
class TextBubble(private val mContext: Context) {
    /**
     * It is inflated with no parent, so renderBitmap has to measure and lay it out itself before
     * drawing.
     */
    private val bubbleView: ViewGroup = LayoutInflater.from(mContext)
            .inflate(R.layout.amu_text_bubble, null) as ViewGroup

    private val anchorX = 0.5f
    private val anchorY = 1.0f

    private var rotation = 0
    private val background = BubbleDrawable(mContext.resources)
    private val rotationLayout = bubbleView.getChildAt(0) as RotationLayout
    private var textView: TextView? =
            rotationLayout.findViewById(R.id.amu_text)

    private var contentView: View? = textView

    init {
        // Theme 1 gives an opaque white bubble with the dark text appearance.
        applyTheme(1)
    }

    private fun renderBitmap(): Bitmap {
        // An UNSPECIFIED spec with size 0 lets the bubble take its natural content size.
        val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        bubbleView.measure(spec, spec)

        var width = bubbleView.measuredWidth
        var height = bubbleView.measuredHeight
        bubbleView.layout(0, 0, width, height)

        // For quarter turns the bitmap swaps its sides: a 200x80 bubble gives an 80x200 bitmap,
        // while the layout keeps 200x80.
        if (rotation == 1 || rotation == 3) {
            width = bubbleView.measuredHeight
            height = bubbleView.measuredWidth
        }

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.TRANSPARENT)

        val canvas = Canvas(bitmap)
        if (rotation != 0) {
            if (rotation == 1) {
                // With a 90 degree turn and then a shift by width, a view point (x, y) lands at
                // (width - y, x), which stays inside the bitmap.
                canvas.translate(width.toFloat(), 0.0f)
                canvas.rotate(90.0f)
            } else if (rotation == 2) {
                canvas.rotate(180.0f, width.toFloat() / 2.0f, height.toFloat() / 2.0f)
            } else {
                // With a 270 degree turn and then a shift by height, (x, y) maps to (y, height -
                // x).
                canvas.translate(0.0f, height.toFloat())
                canvas.rotate(270.0f)
            }
        }

        bubbleView.draw(canvas)
        return bitmap
    }

    fun renderText(text: CharSequence?): Bitmap {
        // If no amu_text view exists, the text is dropped and the current content is drawn as is.
        textView?.text = text
        return renderBitmap()
    }

    fun setBubbleBackground(drawable: Drawable?) {
        bubbleView.setBackgroundDrawable(drawable)
        if (drawable != null) {
            val padding = Rect()
            drawable.getPadding(padding)
            // Taking the padding from the drawable keeps the content inside the bubble's drawn
            // border.
            bubbleView.setPadding(padding.left, padding.top, padding.right, padding.bottom)
        } else {
            bubbleView.setPadding(0, 0, 0, 0)
        }
    }

    fun setBubbleColor(color: Int) {
        // The same BubbleDrawable is recoloured each time, not replaced.
        background.setMaskColor(color)
        setBubbleBackground(background)
    }

    fun setBubbleContentView(contentView: View?) {
        rotationLayout.removeAllViews()
        rotationLayout.addView(contentView)
        this.contentView = contentView
        // This becomes null when the new content has no amu_text TextView, which turns the text
        // calls into no-ops.
        textView = rotationLayout.findViewById<View>(R.id.amu_text) as? TextView
    }

    fun applyTheme(theme: Int) {
        setBubbleColor(getBubbleColor(theme))
        applyTextAppearance(mContext, getBubbleTextAppearance(theme))

    }


    fun applyTextAppearance(context: Context?, textAppearance: Int) {
        textView?.setTextAppearance(context, textAppearance)
    }


    fun setTextAppearance(textAppearance: Int) {
        applyTextAppearance(mContext, textAppearance)
    }

    companion object {
        private fun getBubbleColor(theme: Int): Int {
            // The colour is a Long literal. Themes other than 3 to 7 keep opaque white, and toInt
            // keeps the ARGB bits, so 0xFFCC0000 becomes a negative Int.
            var hue = 0xFFFFFFFF
            when (theme) {
                3 -> hue = 0xFFCC0000
                4 -> hue = 0xFF0099CC
                5 -> hue = 0xFF669900
                6 -> hue = 0xFF9933CC
                7 -> hue = 0xFFFF8800
            }
            return hue.toInt()
        }

        private fun getBubbleTextAppearance(theme: Int): Int =
                when (theme) {
                    // Unknown themes also fall back to the dark text appearance.
                    1, 2 -> R.style.amu_Bubble_TextAppearance_Dark
                    3, 4, 5, 6, 7 -> R.style.amu_Bubble_TextAppearance_Light
                    else -> R.style.amu_Bubble_TextAppearance_Dark
                }
    }
}
