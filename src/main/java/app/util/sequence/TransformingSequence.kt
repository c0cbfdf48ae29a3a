/*
 * Maps each source element through transformer only when it is pulled, and each iterator() call
 * starts the source again.
 */
package app.util.sequence

class TransformingSequence<T, R>
constructor(private val sequence: Sequence<T>, private val transformer: (T) -> R) : Sequence<R> {
	override fun iterator(): Iterator<R> = object : Iterator<R> {
		val iterator = sequence.iterator()
		override fun next() =
				transformer(iterator.next())

		override fun hasNext() =
				iterator.hasNext()
	}
}
