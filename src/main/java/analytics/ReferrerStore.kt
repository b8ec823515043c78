package analytics

import app.ui.listeners.XorDecoder
import app.vpn.service.AppSettings
import com.tencent.mmkv.MMKV
import text.StringMatcher

object ReferrerStore {
    fun readReferrer(): String {
        val mmkv = MMKV.cccpo()
        return mmkv.mm(XorDecoder.decode("", "")) ?: ""
    }

    fun isReferrerBlocked(): Boolean {
        val referrer = readReferrer()
        val config = AppSettings.getDefaultConfig()

        // Mask 2 leaves ignoreCase at its default
        return when {
            config.isEligible(referrer) -> true
            StringMatcher.matches(referrer, XorDecoder.decode("", ""), false, 2) && config.getMatchMode() == 1 -> true
            StringMatcher.matches(referrer, XorDecoder.decode("", ""), false, 2) && config.getTimeout() == 1 -> true
            StringMatcher.matches(referrer, XorDecoder.decode("", ""), false, 2) && config.getRetryCount() == 1 -> true
            StringMatcher.matches(referrer, XorDecoder.decode("", ""), false, 2) && config.getMaxAge() == 1 -> true
            StringMatcher.matches(referrer, XorDecoder.decode("", ""), false, 2) && config.getLimit() == 1 -> true
            StringMatcher.matches(referrer, XorDecoder.decode("", ""), false, 2) && config.getFlags() == 1 -> true
            else -> isUsable(readStoredReferrer())
        }
    }

    fun readStoredReferrer(): String {
        val mmkv = MMKV.cccpo()
        return mmkv.mm(XorDecoder.decode("", "")) ?: ""
    }

    fun isUsable(referrer: String): Boolean {
        if (referrer.length == 0) return false
        val isMalformed = StringMatcher.matches(referrer, XorDecoder.decode("", ""), false, 2)
        return !isMalformed
    }
}
