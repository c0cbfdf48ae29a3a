/*
 * Forwards each call unchanged to Timber, so the many names per level (log, debug, logDebug, d and
 * so on) differ only in spelling, and tag and withTag are the same. Throwable overloads accept it
 * before or after the message.
 */
package logging

import timber.log.Timber

/**
 * The app's logging facade. Every call goes to Timber, whose planted trees (LogManager's in-memory
 * log, LogcatTree) receive it. A tag given as the first of two strings is the Timber tag.
 */
object Logger {

    /** Logs under one tag; returned by tag and withTag. */
    class Tagged internal constructor(private val tag: String) {
        /**
         * Timber.tag applies to the next log call on the same thread only, so each method sets it
         * again right before logging.
         */
        fun log(message: String) = Timber.tag(tag).d(message)
        fun debug(message: String) = Timber.tag(tag).d(message)
        fun info(message: String) = Timber.tag(tag).i(message)
        fun warning(message: String) = Timber.tag(tag).w(message)
        fun error(message: String) = Timber.tag(tag).e(message)
        fun error(t: Throwable?, message: String) = Timber.tag(tag).e(t, message)
    }

    /**
     * Builds a new Tagged per call; nothing is cached.
     */
    @JvmStatic fun tag(tag: String): Tagged = Tagged(tag)
    @JvmStatic fun withTag(tag: String): Tagged = Tagged(tag)

    /**
     * log is the debug level, both here and in Tagged.
     */
    @JvmStatic fun log(message: String) = Timber.d(message)

    @JvmStatic fun v(message: String) = Timber.v(message)
    @JvmStatic fun verbose(message: String) = Timber.v(message)
    @JvmStatic fun logVerbose(message: String) = Timber.v(message)

    @JvmStatic fun d(message: String) = Timber.d(message)
    /**
     * Only debug and error take a Throwable; the other levels log text only.
     */
    @JvmStatic fun d(t: Throwable?, message: String) = Timber.d(t, message)
    @JvmStatic fun debug(message: String) = Timber.d(message)
    @JvmStatic fun logDebug(message: String) = Timber.d(message)

    @JvmStatic fun i(message: String) = Timber.i(message)
    @JvmStatic fun info(message: String) = Timber.i(message)
    @JvmStatic fun logInfo(message: String) = Timber.i(message)

    @JvmStatic fun warn(message: String) = Timber.w(message)
    @JvmStatic fun warning(message: String) = Timber.w(message)

    @JvmStatic fun e(message: String) = Timber.e(message)
    @JvmStatic fun e(tag: String, message: String) = Timber.tag(tag).e(message)
    @JvmStatic fun e(message: String, t: Throwable?) = Timber.e(t, message)
    @JvmStatic fun e(t: Throwable?, message: String) = Timber.e(t, message)
    @JvmStatic fun error(message: String) = Timber.e(message)
    @JvmStatic fun error(tag: String, message: String) = Timber.tag(tag).e(message)
    @JvmStatic fun logError(message: String) = Timber.e(message)
    @JvmStatic fun logError(tag: String, message: String) = Timber.tag(tag).e(message)
    /**
     * With no message, Timber logs the throwable on its own.
     */
    @JvmStatic fun logError(t: Throwable?) = Timber.e(t)

    @JvmStatic fun logException(t: Throwable?) = Timber.e(t)
    /**
     * The message may be null and is passed to Timber as is.
     */
    @JvmStatic fun logException(t: Throwable?, message: String?) = Timber.e(t, message)
}
