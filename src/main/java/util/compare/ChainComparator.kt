/*
 * Compares two values by applying each extractor in order and returning the first nonzero
 * compareNullable result. A tie on every key, or no extractors at all, gives 0.
 */
package util.compare

import java.util.Comparator

class ChainComparator<T>(@JvmField vararg val comparators: (T) -> Comparable<*>?) : Comparator<T> {

    override fun compare(
        left: T,
        right: T
    ): Int {
        for (extractor in comparators) {
            val lc: Comparable<*>? = extractor(left)
            val rc: Comparable<*>? = extractor(right)
            val result = CompareUtils.compareNullable(lc, rc)
            if (result != 0) {
                return result
            }
        }
        return 0
    }
}
