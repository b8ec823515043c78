/*
 * Decides whether to start loading ads for a placement key and, if so, passes an ordered list of
 * ad sources to dispatchNext. The checks run in a fixed order: settings rules, then the shared
 * pending set, then the shared cache. The source list is parsed from JSON stored in MMKV, or from
 * a built-in string when nothing is stored. It is then filtered by network and sorted with
 * ByPriorityComparator.
 */
package ads.cache

import android.util.Log
import app.ui.listeners.XorDecoder
import app.vpn.service.AppSettings
import com.tencent.mmkv.MMKV
import org.json.JSONObject

object CacheLoader : PaymentTaskRunner() {

    /**
     * A key that matches a proxy rule or is not allowed is rejected before any cache state is read
     * or changed.
     */
    override fun onResult(key: String, retry: Boolean) {
        if (AppSettings.matchesProxyRule(key) || !AppSettings.isAllowed(key)) {
            logError(XorDecoder.decode("", ""))
            return
        }

        val pending = AdCache.pendingKeys
        // A key already in the pending set has a load in progress, so a second load is not
        // started.
        if (pending.contains(key)) {
            logError(key + XorDecoder.decode("", ""))
            return
        }

        val cache = AdCache.entries
        if (cache.containsKey(key)) {
            val e = cache[key]
            // An expired entry is removed and loading continues. An entry whose value is null
            // stays in the map and does not block loading.
            if (e != null && e.value != null) {
                if (!e.isExpired) {
                    logError(key + XorDecoder.decode("", ""))
                    return
                }
                cache.remove(key)
            }
        }

        var itemsAll = ArrayList<AdInfo>()
        try {
            // Stored rules take precedence. A null or empty value falls back to the built-in JSON.
            val rulesPart = MMKV.defaultMMKV().decodeString(XorDecoder.decode("", ""))
            val json = if (!rulesPart.isNullOrEmpty()) rulesPart else XorDecoder.decode("", "")
            val root = JSONObject(json)
            val arr = root.getJSONArray(key)
            val count = arr.length()
            for (idx in 0 until count) {
                val obj = arr.getJSONObject(idx)
                itemsAll.add(AdInfo(
                    obj.optString(XorDecoder.decode("", "")),
                    obj.optString(XorDecoder.decode("", "")),
                    obj.optString(XorDecoder.decode("", "")),
                    obj.optInt(XorDecoder.decode("", ""))
                ))
            }
        } catch (ignored: Exception) {
        }
        // If parsing throws partway through, including when the key is absent, itemsAll keeps
        // whatever objects were added before the failure, possibly none.
        val arrayList = ArrayList<AdInfo>()
        val it = itemsAll.iterator()
        while (it.hasNext()) {
            val item = it.next()
            if (item.network == XorDecoder.decode("", "")) {
                arrayList.add(item)
            }
        }
        val sorted = arrayList.sortedWith(ByPriorityComparator())
        if (sorted.isEmpty()) {
            logError(XorDecoder.decode("", ""))
            return
        }
        // The key is marked pending before dispatch, so a repeat call for it returns at the
        // pending check.
        pending.add(key)
        dispatchNext(key, sorted.iterator(), retry)
    }

    fun logError(msg: String) {
        Log.e(XorDecoder.decode("", ""), msg)
    }
}
