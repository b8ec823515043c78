package app.ads.error

import pcxmcc.mpopzpx_2

/**
 * Suppressing Error Handler
 *
 * Attaches a secondary throwable to a primary one as a suppressed exception.
 */
open class SuppressingErrorHandler : mpopzpx_2() {
    /**
     * Adds the second throwable to the first one's suppressed list
     */
    override fun mpopzpx(primary: Throwable, suppressed: Throwable) {
        primary.addSuppressed(suppressed)
    }
}
