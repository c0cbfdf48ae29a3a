package random

import app.throwable.RandomSource
import java.io.Serializable

abstract class Random2 {

    abstract fun nextInt(): Int

    abstract fun nextIntBounded(bound: Int): Int

    companion object Default : Random2(), Serializable {

        /**
         * Every call on Default is delegated to this single source.
         */
        private val instance: Random2 = RandomSource.defaultRandom()

        override fun nextInt() = instance.nextInt()

        override fun nextIntBounded(bound: Int) = instance.nextIntBounded(bound)

        /**
         * Replaces this object with [SerializedDefault] upon serialization.
         */
        @Suppress("unused")
        private fun writeReplace(): Any = SerializedDefault

        /**
         * Provides serialization for the [Default] object.
         */
        private object SerializedDefault : Serializable {

            /**
             * A serial version UID for this object.
             */
            private const val serialVersionUID: Long = 0L

            /**
             * Resolves to the [Default] instance.
             */
            @Suppress("unused")
            private fun readResolve(): Any = Default
        }
    }
}
