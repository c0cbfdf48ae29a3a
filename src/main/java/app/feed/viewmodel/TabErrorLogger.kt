/*
 * Lambda-compatible handler that prints each received throwable's stack trace.
 */
package app.feed.viewmodel

object TabErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        e.printStackTrace()
    }
}
