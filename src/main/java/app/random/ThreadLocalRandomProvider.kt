package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import random.RandomProvider

/**
 * An implementation of [RandomProvider] using [ThreadLocalRandom.current]
 */
class ThreadLocalRandomProvider : RandomProvider() {
    /**
     * Returns the calling thread's own instance, so it should not be handed to other threads.
     */
    override fun createRandom(): Random = ThreadLocalRandom.current()
}
