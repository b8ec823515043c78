package app.vpn.service

import app.netcheck.NetCheckClient
import app.ui.listeners.XorDecoder

/**
 * Function0 implementation that checks the IP lookup's answer for a restricted region.
 */
object RegionCheckAction : () -> Unit {
    override fun invoke() {
        val ipInfo = NetCheckClient.ipInfo
        AppSettings.regionRestricted = ipInfo.contains(XorDecoder.decode("", "")) ||
            ipInfo.contains(XorDecoder.decode("", "")) ||
            ipInfo.contains(XorDecoder.decode("", "")) ||
            ipInfo.contains(XorDecoder.decode("", ""))
    }
}
