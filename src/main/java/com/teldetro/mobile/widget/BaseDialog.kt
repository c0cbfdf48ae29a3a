/*
 * Wraps a dialog and its content view, which subclasses assign, and adds dp-to-pixel and
 * screen-size helpers. setWidthRatio sizes the content view from the screen width and returns the
 * same instance, so a call can be chained before show.
 */
package com.teldetro.mobile.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

/**
 * Holds a dialog and its content view, which subclasses set. show
 * and setWidthRatio do nothing until then.
 */
open class BaseDialog(protected var context: Context) {
    protected var dialog: Dialog? = null
    protected var view: View? = null
    protected val inflater: LayoutInflater by lazy { LayoutInflater.from(context) }

    /**
     * Scales by the display density and adds 0.5 so the truncating toInt rounds to nearest; for
     * example, 10 dp at density 2.75 gives 27.5 + 0.5, so 28.
     */
    fun dpToPx(x: Float): Int {
        return (x * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    val screenHeight: Int
        get() {
            val point = Point()
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            wm.defaultDisplay.getSize(point)
            return point.y
        }
    val screenWidth: Int
        get() {
            val point = Point()
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            wm.defaultDisplay.getSize(point)
            return point.x
        }

    /**
     * The width is the screen width times ratio, truncated, and the height wraps content; for
     * example, 0.8 on a 1080-pixel-wide screen gives 864.
     */
    fun setWidthRatio(ratio: Double): BaseDialog {
        view?.layoutParams = FrameLayout.LayoutParams((screenWidth * ratio).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT)
        return this
    }

    fun show() {
        dialog?.show()
    }
}
