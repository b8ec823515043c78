/*
 * Shared ad cache state: entries keyed by placement, a pending-key list and an isShowing flag that
 * ShowFullCallback updates.
 */
package ads.cache

import app.ui.listeners.XorDecoder

object AdCache {
    val TAG_CACHE = XorDecoder.decode("", "")
    val TAG_LOAD = XorDecoder.decode("", "")
    val TAG_SHOW = XorDecoder.decode("", "")
    val TAG_ERROR = XorDecoder.decode("", "")
    val TAG_TIMEOUT = XorDecoder.decode("", "")

    val pendingKeys = ArrayList<String>()
    val entries = HashMap<String, CacheEntry>()
    var isShowing = false

    /**
     * Returns null for a missing key or for an entry at least 3600000 ms (one hour) old.
     */
    fun get(key: String): Any? = entries[key]?.takeUnless { it.isExpired }?.value
}
