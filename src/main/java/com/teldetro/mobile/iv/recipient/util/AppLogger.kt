/*
 * Gives static logging entry points in which only logDebug writes anything: it sends the message
 * to Timber under the given tag, with the text prefixed as "tag: msg" by formatMessage. Every
 * other level ignores its arguments.
 */
package com.teldetro.mobile.iv.recipient.util

/**
 * Application logging; only debug messages are written out.
 */
internal object AppLogger {

    @JvmStatic
    fun logVerbose(tag: String, msg: String) {
    }

    @JvmStatic
    fun logVerboseWithThrowable(tag: String, msg: String, e: Throwable?) {
    }

    @JvmStatic
    fun logDebug(tag: String, msg: String) {
        timber.log.Timber.tag(tag).d(formatMessage(tag, msg))
    }

    @JvmStatic
    fun logDebugWithThrowable(tag: String, msg: String, e: Throwable?) {
    }

    @JvmStatic
    fun logInfo(tag: String, msg: String) {
    }

    private fun formatMessage(tag: String, msg: String): String {
        return String.format("%s: %s", tag, msg)
    }

    @JvmStatic
    fun logWarning(tag: String, msg: String) {
    }

    @JvmStatic
    fun logError(tag: String, msg: String) {
    }
}
