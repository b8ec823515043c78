/*
 * Gives each thread its own java.util.Random, created on first use through initialValue.
 */
package random.xorshift

import java.util.Random

class ThreadLocalRandomSource : RandomSource() {

    private val implStorage = ThreadLocalRandomStorage()

    override fun currentRandom(): Random = implStorage.get()

    private class ThreadLocalRandomStorage : ThreadLocal<Random>() {
        override fun initialValue(): Random = Random()
    }
}
