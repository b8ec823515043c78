package ads.cache

import android.util.Log
import app.ui.listeners.XorDecoder
import app.vpn.service.AppSettings
import com.tencent.mmkv.MMKV
import org.json.JSONObject

object CacheLoader : PaymentTaskRunner() {

    override fun onResult(strCastle: String, singleMode: Boolean) {
        if (AppSettings.matchesProxyRule(strCastle) || !AppSettings.isAllowed(strCastle)) {
            logError(XorDecoder.decode("", ""))
            return
        }

        val pending = AdCache.pendingKeys
        if (pending.contains(strCastle)) {
            logError(strCastle + XorDecoder.decode("", ""))
            return
        }

        val cache = AdCache.entries
        if (cache.containsKey(strCastle)) {
            val e = cache[strCastle]
            if (e != null && e.value != null) {
                if (!e.isExpired) {
                    logError(strCastle + XorDecoder.decode("", ""))
                    return
                }
                cache.remove(strCastle)
            }
        }

        var itemsAll = ArrayList<AdInfo>()
        try {
            val rulesPart = MMKV.defaultMMKV().decodeString(XorDecoder.decode("", ""))
            val json = if (!rulesPart.isNullOrEmpty()) rulesPart else XorDecoder.decode("", "")
            val root = JSONObject(json)
            val arr = root.getJSONArray(strCastle)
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
        val arrayList = ArrayList<AdInfo>()
        val it = itemsAll.iterator()
        while (it.hasNext()) {
            val item = it.next()
            if (item.network == XorDecoder.decode("", "")) {
                arrayList.add(item)
            }
        }
        val sorted = arrayList.sortedWith(ByPriorityComparator<AdInfo>())
        if (sorted.isEmpty()) {
            logError(XorDecoder.decode("", ""))
            return
        }
        pending.add(strCastle)
        dispatchNext(strCastle, sorted.iterator(), singleMode)
    }

    fun logError(msg: String) {
        Log.e(XorDecoder.decode("", ""), msg)
    }
}
