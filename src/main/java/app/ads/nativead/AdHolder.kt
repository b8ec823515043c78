package app.ads.nativead

import ui.BaseActivity

/**
 * Base Ad Holder
 *
 * Holds the ad unit name and the host that shows the ad
 */
abstract class AdHolder(
    @JvmField val adUnitId: String,
    @JvmField val callback: BaseActivity
)
