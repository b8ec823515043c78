/*
 * Implements the AbstractRandom primitives with whatever java.util.Random currentRandom returns on
 * each call.
 */
package random.xorshift

import java.util.Random

abstract class RandomSource : AbstractRandom() {

    abstract fun currentRandom(): Random

    override fun nextIntBelow(until: Int): Int = currentRandom().nextInt(until)

    override fun nextInt(): Int = currentRandom().nextInt()

    override fun nextBits(bitCount: Int): Int {
        return (currentRandom().nextInt() ushr (32 - bitCount)) and (-bitCount shr 31)
    }

}
