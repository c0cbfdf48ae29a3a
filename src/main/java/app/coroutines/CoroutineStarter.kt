// The continuation base classes used here are internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

object CoroutineStarter {

    @JvmStatic
    fun <R, T> (suspend R.() -> T).createCoroutineUnintercepted(
        receiver: R,
        completion: Continuation<T>
    ): Continuation<Unit> {
        val probeCompletion = probeCoroutineCreated(completion)
        // Compiled suspend lambdas extend BaseContinuationImpl, so create() returns a fresh
        // instance with the receiver bound. Any other function object is wrapped below.
        return if (this is BaseContinuationImpl) {
            create(receiver, probeCompletion)
        } else {
            val context = probeCompletion.context
            // RestrictedContinuationImpl accepts only EmptyCoroutineContext. Any other context
            // needs ContinuationImpl so intercepted() can find an interceptor.
            if (context === EmptyCoroutineContext) UnInterceptedCoroutine(probeCompletion, this, receiver)
            else InterceptedCoroutine(probeCompletion, context, this, receiver)
        }
    }

    /**
     * Only ContinuationImpl holds an interceptor; any other continuation is returned unchanged.
     */
    @JvmStatic
    fun <T> Continuation<T>.intercepted(): Continuation<T> =
        (this as? ContinuationImpl)?.intercepted() ?: this

    private class UnInterceptedCoroutine<R, T>(
        completion: Continuation<T>,
        private val block: suspend R.() -> T,
        private val receiver: R
    ) : RestrictedContinuationImpl(completion as Continuation<Any?>) {

        private var state: Int = 0


        /**
         * State 0 runs the block. If the block suspends, its next resume lands in state 1 and
         * returns that result. Any further resume throws.
         */
        override fun invokeSuspend(result: Result<Any?>): Any? {
            return when (state) {
                0 -> {
                    state = 1
                    // A failure passed to the very first resume is rethrown before the block runs.
                    result.getOrThrow()
                    (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
                }
                1 -> {
                    state = 2
                    result.getOrThrow()
                }
                else -> throw IllegalStateException("This coroutine had already completed")
            }
        }
    }

    private class InterceptedCoroutine<R, T>(
        completion: Continuation<T>,
        context: CoroutineContext,
        private val block: suspend R.() -> T,
        private val receiver: R
    ) : ContinuationImpl(completion as Continuation<Any?>, context) {

        private var state: Int = 0


        override fun invokeSuspend(result: Result<Any?>): Any? {
            return when (state) {
                0 -> {
                    state = 1
                    result.getOrThrow()
                    (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
                }
                1 -> {
                    state = 2
                    result.getOrThrow()
                }
                else -> throw IllegalStateException("This coroutine had already completed")
            }
        }
    }
}
