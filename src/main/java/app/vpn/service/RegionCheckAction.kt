package app.vpn.service

import app.netcheck.NetCheckClient
import app.ui.listeners.XorDecoder

/**
 * Function0 implementation that checks the cached region key.
 */
object RegionCheckAction : () -> Unit {
    override fun invoke() {
        val key = NetCheckClient.cachedKey
        AppSettings.regionRestricted = key.contains(XorDecoder.decode("", "")) ||
            key.contains(XorDecoder.decode("", "")) ||
            key.contains(XorDecoder.decode("", "")) ||
            key.contains(XorDecoder.decode("", ""))
    }
}
