/*
 * A vertical index bar of A to Z plus #, with its height split into equal slots, one letter each.
 * A touch that moves into a new slot reports that letter to the listener, shows it in the optional
 * TextView and redraws it highlighted. Lifting the finger clears the highlight, the background and
 * the TextView. Drawing uses the same slot height, so touch slots and painted letters line up.
 */
package com.teldetro.mobile.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.ColorIds

class SideBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var listener: OnTouchingLetterChangedListener? = null
    private var textView: TextView? = null
    private var selectedIndex = -1
    private val paint = Paint()

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val action = event.action
        val y = event.y
        val oldSelectedIndex = selectedIndex
        val listener: OnTouchingLetterChangedListener? = this.listener
        // Turns the touch y into a slot; on a 540-pixel bar, y 110 gives 110 / 540 × 27 = 5.5, so
        // slot 5, letter F. Truncation toward zero also puts slightly negative y into slot 0.
        val newSelectedIndex = (y / this.height.toFloat() * LETTERS.size).toInt()

        // Every action except ACTION_UP, including down, move and cancel, is handled as a
        // selection attempt.
        when (action) {
            MotionEvent.ACTION_UP -> {
                setBackgroundDrawable(ColorDrawable(0x00000000))
                this.selectedIndex = -1
                invalidate()
                if (textView != null) {
                    textView!!.visibility = View.INVISIBLE
                }
            }

            else -> if (oldSelectedIndex != newSelectedIndex) {
                // A finger dragged past either end gives a slot outside the 27 letters, which is
                // ignored, so the last selection stays.
                if (newSelectedIndex >= 0 && newSelectedIndex < LETTERS.size) {
                    listener?.onLetterChanged(LETTERS[newSelectedIndex])
                    if (textView != null) {
                        textView!!.text = LETTERS[newSelectedIndex]
                        textView!!.visibility = View.VISIBLE
                    }
                    this.selectedIndex = newSelectedIndex
                    invalidate()
                }
            }
        }
        // The view consumes every event so it keeps getting the rest of the gesture.
        return true
    }

    fun getOnTouchingLetterChangedListener(): OnTouchingLetterChangedListener? {
        return listener
    }

    fun setOnTouchingLetterChangedListener(onTouchingLetterChangedListener: OnTouchingLetterChangedListener?) {
        this.listener = onTouchingLetterChangedListener
    }

    fun setTextView(textDialog: TextView) {
        this.textView = textDialog
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val height = height
        val width = width
        // Integer division means a 550-pixel height gives 20 pixels per letter, and the 10
        // leftover pixels stay blank at the bottom.
        val eachHeight = height / LETTERS.size
        for (i in LETTERS.indices) {
            paint.color = resources.getColor(ColorIds.subtext_name)
            paint.typeface = Typeface.DEFAULT_BOLD
            paint.isAntiAlias = true
            paint.textSize = 22f
            if (i == selectedIndex) {
                paint.color = resources.getColor(ColorIds.standard_blue)
                paint.isFakeBoldText = true
            }
            // Centers each letter; width / 2 is integer division before the half text width is
            // subtracted.
            val xPos = (width / 2 - paint.measureText(LETTERS[i]) / 2)
            // The baseline sits at the bottom of slot i; with 20-pixel slots, slot 2 draws at 60.
            val yPos = (eachHeight * i + eachHeight).toFloat()
            canvas.drawText(LETTERS[i], xPos, yPos, paint)
            // The reset clears color, fake bold and size so the highlight does not carry over;
            // each pass sets them again first.
            paint.reset()
        }
    }

    interface OnTouchingLetterChangedListener {
        fun onLetterChanged(s: String)
    }

    companion object {
        private val LETTERS = arrayOf("A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U",
            "V", "W", "X", "Y", "Z", "#")
    }
}
