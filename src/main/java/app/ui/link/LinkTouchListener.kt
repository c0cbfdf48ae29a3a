package app.ui.link

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

/**
 * Makes the links (ClickableSpans) of a TextView's text clickable without giving the view a
 * movement method, so a touch outside a link still reaches the row the view sits in. A touch on
 * a link is consumed and the link is clicked when the finger is lifted.
 */
class LinkTouchListener : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val textView = v as? TextView ?: return false
        val text = textView.text as? Spanned ?: return false
        val action = event.action
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) return false
        val layout = textView.layout ?: return false
        val x = event.x.toInt() - textView.totalPaddingLeft + textView.scrollX
        val y = event.y.toInt() - textView.totalPaddingTop + textView.scrollY
        val line = layout.getLineForVertical(y)
        val offset = layout.getOffsetForHorizontal(line, x.toFloat())
        val links = text.getSpans(offset, offset, ClickableSpan::class.java)
        if (links.isEmpty()) return false
        if (action == MotionEvent.ACTION_UP) {
            links[0].onClick(textView)
        }
        return true
    }
}
