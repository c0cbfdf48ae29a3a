package app.ixvavik

import pa.a_2

/**
 * Same text as the other receipt loggers, so logs don't distinguish them.
 */
object ReceiptSyncErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        a_2.e(ChatViewModel::class.java.simpleName, "error in chat receipt")
    }
}
