package app.ui.text

import android.app.Dialog
import android.text.util.Linkify
import android.util.TypedValue
import android.view.View
import android.widget.ScrollView
import android.widget.TextView

/**
 * Shows a text that its view cuts off (a long title, a link) in full, in a dialog over the
 * view's window. One helper is kept per view and reused for each tap; a new text replaces the
 * one shown.
 */
class ExpandableTextHelper(private val view: View) {
    private var dialog: Dialog? = null
    private var textView: TextView? = null

    fun setText(text: CharSequence?) = show(text, false, false)

    fun setText(text: CharSequence?, selectable: Boolean) = show(text, selectable, false)

    fun showText(text: CharSequence?) = show(text, false, false)

    /**
     * @param selectable the text can be selected and copied
     * @param linkify web addresses in the text become links
     */
    fun show(text: CharSequence?, selectable: Boolean, linkify: Boolean) {
        val context = view.context
        val content = textView ?: TextView(context).also {
            val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, context.resources.displayMetrics).toInt()
            it.setPadding(padding, padding, padding, padding)
            textView = it
        }
        content.text = text ?: ""
        content.setTextIsSelectable(selectable)
        if (linkify) {
            Linkify.addLinks(content, Linkify.WEB_URLS)
        }
        val shown = dialog ?: Dialog(context).also {
            it.setContentView(ScrollView(context).apply { addView(content) })
            it.setCanceledOnTouchOutside(true)
            dialog = it
        }
        shown.show()
    }
}
