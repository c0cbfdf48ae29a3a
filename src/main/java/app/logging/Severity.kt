/*
 * Lists log severities, links each one to an Android log priority, prints each as a four-character
 * code and maps a priority back to its severity.
 */
package app.logging

import android.util.Log

enum class Severity(val androidLogPriority: Int) {
    DEV(Log.DEBUG) {
        override fun toString() = "DEVD"
    },
    VERBOSE(Log.VERBOSE) {
        override fun toString() = "VERB"
    },
    INFO(Log.INFO) {
        override fun toString() = "INFO"
    },
    WARNING(Log.WARN) {
        override fun toString() = "WARN"
    },
    ERROR(Log.ERROR) {
        override fun toString() = "ERR_"
    },
    CRITICAL(Log.ASSERT) {
        override fun toString() = "CRIT"
    };

    companion object {
        private val ALL = listOf(DEV, VERBOSE, INFO, WARNING, ERROR, CRITICAL)
        private val NONE = listOf<Severity>()
        /**
         * This is the subset returned by getProduction, which leaves out DEV and VERBOSE.
         */
        private val PRODUCTION = listOf(INFO, WARNING, ERROR, CRITICAL)
        private val FAILURES = listOf(WARNING, ERROR, CRITICAL)
        private val ERRORS = listOf(ERROR, CRITICAL)

        fun getProduction() = PRODUCTION

        /**
         * Scans values() in declaration order. Each constant has its own priority, so at most one
         * can match, and a priority with no match makes first throw NoSuchElementException.
         */
        fun fromAndroidLogPriority(priority: Int): Severity {
            return values().first { p -> p.androidLogPriority == priority }
        }
    }
}
