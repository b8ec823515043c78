/*
 * Produces pseudo-random ints from a five-word xorshift state plus an additive counter. The
 * constructor seeds the words from the two arguments, checks that the state is not all zero, and
 * discards 64 outputs. Each nextInt shifts the words down one place and mixes the oldest word with
 * the newest.
 */
package random.xorshift

import java.io.Serializable

class XorShiftRandom(initialSeed0: Int, initialSeed1: Int) : AbstractRandom(), Serializable {

    private companion object {
        private const val serialVersionUID: Long = 0
    }

    private var seed0 = initialSeed0
    private var seed1 = initialSeed1
    private var seed2 = 0
    private var seed3 = 0
    private var seed4 = initialSeed0.inv()

    private var counter = (initialSeed0 shl 10) xor (initialSeed1 ushr 4)

    init {
        require(seed0 or seed1 or seed2 or seed3 or seed4 != 0) {
            "Initial state must have at least one non-zero element."
        }
        // Descarta los primeros valores para mezclar el estado inicial
        repeat(64) { nextInt() }
    }

    override fun nextBits(bitCount: Int): Int {
        return (nextInt() ushr (32 - bitCount)) and (-bitCount shr 31)
    }

    override fun nextInt(): Int {
        var t = seed0
        t = t xor (t ushr 2)
        seed0 = seed1
        seed1 = seed2
        seed2 = seed3
        val v = seed4

        seed3 = v
        t = (t xor (t shl 1)) xor v xor (v shl 4)
        seed4 = t
        // The counter is added to the xorshift word, so the result is not the raw state; Int
        // overflow wraps around.
        counter += 362437

        return t + counter
    }
}
