package app.ixvavik

import pa.a_2

/**
 * Logs a fixed tag and text; the throwable is not logged.
 */
object AwayStatusErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        a_2.e(ChatViewModel::class.java.simpleName, "error in chat away status")
    }
}
