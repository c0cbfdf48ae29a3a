/*
 * Sets a TextView's text, using a single space when the value is empty.
 */
package ui.text

import android.text.TextUtils
import android.widget.TextView

object ViewTextHelper {
    @JvmStatic
    fun setTextOrBlank(view: TextView?, value: String) {
        view?.text = if (TextUtils.isEmpty(value)) " " else value
    }
}
