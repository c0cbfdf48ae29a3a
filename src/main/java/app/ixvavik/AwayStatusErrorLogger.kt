/*
 * Logs a fixed away-status error message under the ChatViewModel tag, without the throwable.
 */
package app.ixvavik

import timber.log.Timber

object AwayStatusErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Timber.tag(ChatViewModel::class.java.simpleName).e( "error in chat away status")
    }
}
