package app.ads.config

import app.ui.listeners.XorDecoder

/**
 * Ad Request Configuration
 *
 * Holds seven integer settings; the first one is the state flag
 */
class AdRequestConfig(
    @JvmField var state: Int = 0,
    @JvmField var weight: Int = 0,
    @JvmField var timeout: Int = 0,
    @JvmField var retryCount: Int = 0,
    @JvmField var maxAge: Int = 0,
    @JvmField var limit: Int = 0,
    @JvmField var flags: Int = 0
) {
    /**
     * True when the text contains either decoded marker and the state is 1
     */
    fun isEligible(text: String): Boolean {
        val primaryMarker = XorDecoder.decode("", "")
        val secondaryMarker = XorDecoder.decode("", "")
        return (text.contains(primaryMarker) || text.contains(secondaryMarker)) && state == 1
    }
}
