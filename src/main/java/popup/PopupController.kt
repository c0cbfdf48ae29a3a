package popup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow

/**
 * A PopupWindow shown over the bottom of its anchor's window, its content built by the subclass.
 * createContentView() runs while this base is constructed, before the subclass's init blocks.
 */
abstract class PopupController(
    protected val context: Context,
    private val anchor: View,
    width: Int,
    height: Int
) {
    private val window: PopupWindow

    init {
        window = PopupWindow(createContentView(), width, height, true)
        window.isOutsideTouchable = true
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    protected abstract fun createContentView(): View

    val isShowing: Boolean
        get() = window.isShowing

    fun show() {
        window.showAtLocation(anchor, Gravity.BOTTOM, 0, 0)
    }

    fun dismiss() {
        window.dismiss()
    }

    fun setOnDismissCallback(callback: () -> Unit) {
        window.setOnDismissListener { callback() }
    }
}
