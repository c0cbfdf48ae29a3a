/*
 * Runs submitted lambdas one at a time, in submission order, on a single shared background thread.
 */
package com.teldetro.mobile.iv.recipient.util

import java.util.concurrent.Executors

object BackgroundExecutor {
    private val executor = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun runAsync(command: () -> Unit) {
        executor.execute { runTask(command) }
    }

    private fun runTask(command: () -> Unit) {
        command()
    }
}
