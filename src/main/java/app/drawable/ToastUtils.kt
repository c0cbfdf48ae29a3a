package app.drawable

import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import androidx.annotation.StringRes

object ToastUtils {

    // true when null or made only of characters up to ' '
    private fun String?.isBlank(): Boolean
            = this?.run {
        // Trims characters up to ' ' from both ends: startIndex moves to the first larger char,
        // then endIndex moves back to the last one. For " \n" nothing remains, so the result is
        // true; for " a " it is "a", so false.
        var startIndex = 0
        var endIndex = this.length - 1
        var startFound = false

        while (startIndex <= endIndex) {
            val index = if (startFound) endIndex else startIndex
            val match = this[index] <= ' '

            if (!startFound) {
                if (!match)
                    startFound = true
                else
                    startIndex += 1
            } else {
                if (!match)
                    break
                else
                    endIndex -= 1
            }
        }
        TextUtils.isEmpty(this.subSequence(startIndex, endIndex + 1).toString())
    } ?: true


    /**
     * Same behavior as showToastResource.
     */
    @JvmStatic
    fun showResourceToast(context: Context?, @StringRes stringResId: Int) {
        Toast.makeText(context, stringResId, Toast.LENGTH_LONG).show()
    }

    /**
     * Display a toast with a particular string String resource
     *
     * @param context Any Context
     * @param stringResId The string resource to display
     */
    @JvmStatic
    fun showToastResource(context: Context?, @StringRes stringResId: Int) {
        Toast.makeText(context, stringResId, Toast.LENGTH_LONG).show()
    }


    @JvmStatic
    fun showTextToast(context: Context?, text: String?) {
        // Null, empty or whitespace-only text shows no toast.
        if (!text.isBlank()) {
            Toast.makeText(context, text, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Display a toast with the given text. If the text is null or blank,
     * no toast will be displayed
     *
     * @param context Any Context
     * @param text The text to display
     */
    @JvmStatic
    fun showToastIfNotBlank(context: Context?, text: String?) {
        if (!text.isBlank()) {
            Toast.makeText(context, text, Toast.LENGTH_LONG).show()
        }

    }
}// Uninstantiable class
