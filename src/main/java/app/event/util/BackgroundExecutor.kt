package app.event.util

import java.util.concurrent.Executors

/**
 * Provides a shared fixed pool of five threads to execute background jobs.
 *
 */
object BackgroundExecutor {

    /**
     * The pool is created on the first execute; at most five jobs run at once and the rest queue.
     */
    private val executor = lazy { Executors.newFixedThreadPool(5) }

    /**
     * Executes the given [command] at some time in the future.
     *
     * @param command the runnable task
     *
     * @throws NullPointerException if command is `null`
     * @throws RejectedExecutionException if this task cannot be accepted for execution
     */
    @JvmStatic
    fun execute(command: Runnable?) = executor.value.execute(command)
}
