/*
 * Logs a fixed conversation error message under the ChatViewModel tag, without the throwable.
 */
package app.ixvavik

import timber.log.Timber

object ConversationErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Timber.tag(ChatViewModel::class.java.simpleName).e( "error in chat conversation")
    }
}
