package app.throwable

import java.lang.reflect.Method
import random.Random2
import random.ThreadLocalRandomSource

/**
 * Adds suppressed exceptions through reflection, where the platform provides [Throwable.addSuppressed].
 *
 */
internal open class ThrowableSuppressor {

    /**
     * Returns a new [Random2] instance.
     *
     */
    open fun newStrategy(): Random2 = ThreadLocalRandomSource()

    /**
     * Appends the specified exception to the exceptions that were suppressed in order to deliver [cause].
     *
     * @param cause the exception that receives the suppressed exception.
     * @param exception the exception to be added to the suppressed exceptions of [cause].
     *
     */
    open fun addSuppressed(cause: Throwable, exception: Throwable): Unit = SuppressMethods.addSuppressedMethod
        ?.invoke(cause, exception)
        .run {}

    /**
     * Holds references to [Throwable.addSuppressed] and [Throwable.getSuppressed], looked up on [Throwable] by
     * reflection, or `null` where they are missing.
     *
     */
    private object SuppressMethods {

        /**
         * [Throwable.addSuppressed].
         *
         */
        val addSuppressedMethod: Method?

        /**
         * [Throwable.getSuppressed].
         *
         */
        val getSuppressedMethod: Method?

        init {
            // methods lists only public members, inherited ones included; where Throwable has no
            // addSuppressed or getSuppressed, both lookups stay null.
            val throwableMethods = Throwable::class.java.methods
            var addSuppressed: Method? = null

            for (method in throwableMethods) {
                if ("addSuppressed" == method.name) {
                    // single() throws if an addSuppressed overload takes other than one parameter,
                    // which would fail this object's initialization.
                    if (method.parameterTypes.single() == Throwable::class.java) {
                        addSuppressed = method
                        break
                    }
                }
            }

            // Matched by name only, so the first getSuppressed found wins.
            getSuppressedMethod = throwableMethods.firstOrNull { method ->
                method.name == "getSuppressed"
            }

            // Left null when no match, which makes addSuppressed a silent no-op.
            addSuppressedMethod = addSuppressed
        }
    }
}
