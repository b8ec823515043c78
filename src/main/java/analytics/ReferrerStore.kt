/*
 * Reads referrer strings saved in the default MMKV instance and combines them with
 * AppSettings.defaultConfig to decide whether isReferrerBlocked returns true.
 */
package analytics

import app.ui.listeners.XorDecoder
import app.vpn.service.AppSettings
import com.tencent.mmkv.MMKV

object ReferrerStore {
    fun readReferrer(): String {
        val mmkv = MMKV.defaultMMKV()
        // A missing key gives an empty string, never null.
        return mmkv.decodeString(XorDecoder.decode("", "")) ?: ""
    }

    fun isReferrerBlocked(): Boolean {
        val referrer = readReferrer()
        val config = AppSettings.defaultConfig

        // Branches are tried in order: eligibility first, then a referrer substring paired with
        // one config field equal to 1. If none of these matches, the result is whether the second
        // stored value is usable.
        return when {
            config.isEligible(referrer) -> true
            referrer.contains(XorDecoder.decode("", "")) && config.weight == 1 -> true
            referrer.contains(XorDecoder.decode("", "")) && config.timeout == 1 -> true
            referrer.contains(XorDecoder.decode("", "")) && config.retryCount == 1 -> true
            referrer.contains(XorDecoder.decode("", "")) && config.maxAge == 1 -> true
            referrer.contains(XorDecoder.decode("", "")) && config.limit == 1 -> true
            referrer.contains(XorDecoder.decode("", "")) && config.flags == 1 -> true
            else -> isUsable(readStoredReferrer())
        }
    }

    fun readStoredReferrer(): String {
        val mmkv = MMKV.defaultMMKV()
        return mmkv.decodeString(XorDecoder.decode("", "")) ?: ""
    }

    fun isUsable(referrer: String): Boolean {
        // An empty value is never usable. A non-empty value is usable only if it lacks the decoded
        // substring.
        if (referrer.length == 0) return false
        val isMalformed = referrer.contains(XorDecoder.decode("", ""))
        return !isMalformed
    }
}
