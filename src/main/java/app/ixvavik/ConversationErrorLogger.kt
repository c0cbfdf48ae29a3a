package app.ixvavik

import pa.a_2

/**
 * Logs a fixed text for failed chat actions; the throwable is dropped.
 */
object ConversationErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        a_2.e(ChatViewModel::class.java.simpleName, "error in chat conversation")
    }
}
