/*
 * Orders two nullable values for ChainComparator. The same reference, including two nulls, counts
 * as equal; otherwise the left value's compareTo decides.
 */
package util.compare

object CompareUtils {

    // Null sorts before any non-null value
    @JvmStatic
    fun <T : Comparable<*>> compareNullable(lc: T?, rc: T?): Int {
        return if (lc === rc) {
            0
        } else if (lc == null) {
            -1
        } else if (rc == null) {
            1
        } else {
            // The unchecked cast means values of mismatched types fail inside compareTo.
            @Suppress("UNCHECKED_CAST")
            (lc as Comparable<Any>).compareTo(rc)
        }
    }
}
