/*
 * An edit text that shows a clear icon at its end edge only while it holds text, and empties
 * itself when that icon is tapped. A text watcher toggles the icon after each change by swapping
 * the end compound drawable and keeping the other three. onTouchEvent checks whether a touch falls
 * inside the end padding band that holds the icon. If the finger is released there, it clears the
 * text and calls the listener.
 */
package com.teldetro.mobile.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.teldetro.mobile.iv.recipient.R

/**
 * An edit text with a clear icon at its end while it holds text. Touching the icon empties the
 * field and tells the clear listener.
 */
class ClearEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    interface OnClearClickListener {
        fun onClearClick()
    }

    /**
     * The bounds are set once to the icon's intrinsic size, because setCompoundDrawablesRelative
     * draws each drawable within the bounds it already has.
     */
    private val clearIcon: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_search_clear)?.apply {
        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
    }
    private var clearListener: OnClearClickListener? = null

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = showClearIcon(!s.isNullOrEmpty())
        })
        // The field starts without the icon, and the watcher shows it once text is entered or set.
        showClearIcon(false)
    }

    fun setOnClickClearListener(listener: OnClearClickListener?) {
        clearListener = listener
    }

    private fun showClearIcon(visible: Boolean) {
        val drawables = compoundDrawablesRelative
        // In relative order, index 2 is the end drawable (start, top, end, bottom), so only the
        // end slot changes.
        setCompoundDrawablesRelative(drawables[0], drawables[1], if (visible) clearIcon else null, drawables[3])
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val icon = compoundDrawablesRelative[2]
        // In RTL the end edge is on the left, so the band runs from paddingEnd to totalPaddingEnd
        // measured from x = 0. In LTR it is the matching band on the right. For example, with
        // width 300, totalPaddingEnd 60 and paddingEnd 12, the icon area is x from 240 to 288.
        val onIcon = if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            event.x >= paddingEnd && event.x <= totalPaddingEnd
        } else {
            event.x >= width - totalPaddingEnd && event.x <= width - paddingEnd
        }
        // Only ACTION_UP on the icon while it is shown is consumed. Every other event, including
        // the down of the same gesture, goes to the normal EditText handling.
        if (icon != null && event.action == MotionEvent.ACTION_UP && onIcon) {
            // Setting empty text fires the watcher, which hides the icon again.
            setText("")
            clearListener?.onClearClick()
            return true
        }
        return super.onTouchEvent(event)
    }
}
