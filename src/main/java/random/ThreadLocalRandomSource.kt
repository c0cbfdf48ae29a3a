/*
 * Gives RandomBase its java.util.Random by fetching it from a RandomStorage each time `random` is
 * read.
 */
package random

import java.util.Random

class ThreadLocalRandomSource : RandomBase() {

    private val storage = RandomStorage()

    override val random: Random get() = storage.get()
}
