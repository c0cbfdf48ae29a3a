/*
 * Function object for query errors that prints the throwable's stack trace.
 */
package app.feed.viewmodel

object QueryErrorLogger : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        e.printStackTrace()
    }
}
