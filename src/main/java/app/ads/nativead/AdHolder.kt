package app.ads.nativead

import app.ui.listeners.AdHost

/**
 * Base Ad Holder
 *
 * Holds the ad unit name and the host that shows the ad
 */
abstract class AdHolder(
    @JvmField val adUnitId: String,
    @JvmField val callback: AdHost
)
