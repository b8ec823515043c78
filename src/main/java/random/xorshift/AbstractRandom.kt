/*
 * Builds uniform range sampling on two primitives that subclasses supply, nextInt and nextBits.
 * nextIntRange returns a value in [from, until), and nextIntBelow calls it with from 0.
 * DefaultRandom forwards every call to a shared thread-local source. When serialized it is
 * replaced by a holder object that resolves back to defaultRandom.
 */
package random.xorshift

import java.io.Serializable

abstract class AbstractRandom {

    open fun nextIntRange(from: Int, until: Int): Int {
        if (until <= from) {
            throw IllegalArgumentException("Random range is empty: [$from, $until).")
        }

        val range = until - from
        // range turns negative only when until - from overflows. Int.MIN_VALUE stands for a span
        // of exactly 2^31, for example from = Int.MIN_VALUE and until = 0.
        if (range > 0 || range == Int.MIN_VALUE) {

            // Rango potencia de dos: basta con tomar los bits necesarios
            if (-range and range == range) {
                // For range 8, countLeadingZeroBits is 28, so bitCount is 3 and nextBits(3) gives
                // 0..7.
                val bitCount = 31 - range.countLeadingZeroBits()
                return from + nextBits(bitCount)
            }

            // Se descartan los valores que sesgarían el módulo
            while (true) {
                val n = nextInt() ushr 1
                val v = n % range
                // n is non-negative after ushr 1. The sum overflows below zero only when n lies in
                // the last, incomplete block of range values, and those draws are retried so that
                // v stays uniform.
                if (n - v + (range - 1) >= 0) {
                    return from + v
                }
            }
        } else {

            // El rango desborda un Int: se repite hasta caer dentro de [from, until)
            while (true) {
                val n = nextInt()
                if (from <= n && n < until) {
                    return n
                }
            }
        }
    }

    open fun nextIntBelow(until: Int): Int = nextIntRange(0, until)

    abstract fun nextBits(bitCount: Int): Int

    abstract fun nextInt(): Int

    companion object {

        val defaultRandom = AbstractRandom.DefaultRandom()

        val sharedSource: AbstractRandom = ThreadLocalRandomSource()
    }

    class DefaultRandom : AbstractRandom(), Serializable {

        private fun writeReplace(): Any = DefaultRandomHolder

        private object DefaultRandomHolder : java.io.Serializable {
            private const val serialVersionUID: Long = 0

            private fun readResolve(): Any = defaultRandom
        }

        override fun nextIntRange(from: Int, until: Int): Int = sharedSource.nextIntRange(from, until)

        override fun nextIntBelow(until: Int): Int = sharedSource.nextIntBelow(until)

        override fun nextBits(bitCount: Int): Int = sharedSource.nextBits(bitCount)

        override fun nextInt(): Int = sharedSource.nextInt()

    }
}
