package app.vpn.service

import analytics.ReferrerStore
import app.ads.config.AdRequestConfig
import app.ui.listeners.XorDecoder
import com.tencent.mmkv.MMKV

/**
 * Centralized configuration holder for app behavior flags.
 */
object AppSettings {

    init {
        // Decoded once on class load; the result is not kept.
        XorDecoder.decode("", "")
    }

    val tag = XorDecoder.decode("", "")

    var hostUrl = XorDecoder.decode("", "")

    /** The share of starts, in percent, in which the launch screen turns [rulesEnabled] on. */
    var rulesPercent = XorDecoder.decode("", "")

    /** When set, the ad cache is reloaded after the VPN connects. */
    var rulesEnabled = false

    /** Selects how [isAllowed] decides for matching values. */
    var modeSetting = XorDecoder.decode("", "")

    var whitelistHost = XorDecoder.decode("", "")

    var autoConnect = true

    var proxyAllowed = true

    /** Set by [RegionCheckAction]. */
    var regionRestricted = false

    /**
     * Returns true if [host] equals one of two keys, [proxyAllowed] is set
     * and [whitelistHost] has a given value.
     */
    fun matchesProxyRule(host: String): Boolean {
        return (host == XorDecoder.decode("", "") || host == XorDecoder.decode("", "")) && proxyAllowed &&
            whitelistHost == XorDecoder.decode("", "")
    }

    var defaultConfig = AdRequestConfig(1, 2, 2, 2, 2, 1, 1)

    /**
     * Returns true unless [value] is one of three keys; for those keys
     * the result depends on [modeSetting].
     */
    fun isAllowed(value: String): Boolean {
        if (value in arrayOf(
                XorDecoder.decode("", ""),
                XorDecoder.decode("", ""),
                XorDecoder.decode("", "")
            )
        ) {
            return when (modeSetting) {
                XorDecoder.decode("", "") -> true
                XorDecoder.decode("", "") -> ReferrerStore.isReferrerBlocked()
                XorDecoder.decode("", "") -> {
                    defaultConfig.isEligible(
                        MMKV.defaultMMKV().decodeString(XorDecoder.decode("", "")) ?: ""
                    )
                }
                else -> false
            }
        }
        return true
    }
}
