package ads.cache

import analytics.AnalyticsTracker
import app.device.TbaReportTask
import app.ui.listeners.XorDecoder
import app.vpn.service.VpnServiceCallback
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import core.AppContext
import kotlinx.coroutines.launch
import netcheck.NetCheckConfig
import scope.AppScope
import java.math.BigDecimal
import java.util.Currency
import java.util.HashMap
import com.google.android.gms.ads.AdLoader as NativeAdLoader
import com.google.android.gms.ads.AdRequest as AdMobRequest

abstract class PaymentTaskRunner {

    val values = HashMap<String, String>()
    val fallbackValues = HashMap<String, String>()

    fun getSource(): String {
        return if (VpnServiceCallback.isConnected()) {
            if (VpnServiceCallback.primaryProfile.isPlaceholder()) {
                VpnServiceCallback.backupProfile.source
            } else {
                VpnServiceCallback.primaryProfile.source
            }
        } else {
            NetCheckConfig.reportBaseUrl
        }
    }

    fun getEndpoint(): String {
        return if (VpnServiceCallback.isConnected()) {
            if (VpnServiceCallback.primaryProfile.isPlaceholder()) {
                VpnServiceCallback.backupProfile.endpoint
            } else {
                VpnServiceCallback.primaryProfile.endpoint
            }
        } else {
            XorDecoder.decode(
                "",
                ""
            )
        }
    }

    fun reportTransaction(key: String, request: AdValue, listener: ResponseInfo?, entry: AdInfo) {
        val tracker = AnalyticsTracker.tracker
        if (tracker != null) {
            val bigDecimal = BigDecimal((request.valueMicros / 1E6).toString())
            val currency = Currency.getInstance(
                XorDecoder.decode(
                    "",
                    ""
                )
            )
            tracker.logPurchase(bigDecimal, currency)
        }
        val tid = values[key] ?: ""
        val source = getSource()
        val fallback = fallbackValues[key] ?: XorDecoder.decode(
            "",
            ""
        )
        val endpoint = getEndpoint()
        AppScope.instance.launch {
            TbaReportTask(
                fallback,
                endpoint, request, listener, AdRequest(entry.unitId, entry.format), key, tid, source
            ).run()
        }
    }

    fun dispatchNext(key: String, iterator: Iterator<AdInfo>, boolean: Boolean) {
        val typeid = iterator.next()
        val callback = PaymentTaskRunner.DispatchCallback(key, iterator, this, boolean)
        CacheLoader.logError(
            XorDecoder.decode(
                "",
                ""
            ) + typeid
        )
        when (typeid.format) {
            XorDecoder.decode(
                "",
                ""
            ) -> {
                val appcontext = AppContext.getApplication()
                val taskcallback = LoadSuccessCallback(key, this, callback, typeid)
                AppOpenAd.load(appcontext, typeid.unitId, AdMobRequest.Builder().build(), taskcallback)
            }

            XorDecoder.decode(
                "",
                ""
            ) -> {
                val appcontext = AppContext.getApplication()
                val unitId = typeid.unitId
                val resultCallback = ResultCallback(key, this, callback, typeid)
                val eventListener = LoadErrorCallback(key, callback)
                NativeAdLoader.Builder(appcontext, unitId).forNativeAd(resultCallback).withAdListener(eventListener)
                    .build().loadAd(AdMobRequest.Builder().build())
            }

            XorDecoder.decode(
                "",
                ""
            ) -> {
                val appcontext = AppContext.getApplication()
                val unitId = typeid.unitId
                val taskcallback = RewardLoadCallback(key, callback, this, typeid)
                InterstitialAd.load(appcontext, unitId, AdMobRequest.Builder().build(), taskcallback)
            }
        }
    }

    abstract fun onResult(key: String, boolean: Boolean = true)

    // Stores a successful result, otherwise moves on to the next entry.
    class DispatchCallback(
        val key: String,
        val iterator: Iterator<AdInfo>,
        val outer: PaymentTaskRunner,
        val flag: Boolean
    ) : (Boolean, CacheEntry) -> Unit {

        override fun invoke(success: Boolean, result: CacheEntry) {
            if (success) {
                AdCache.pendingKeys.remove(key)
                if (result.value != null) {
                    AdCache.entries[key] = result
                }
            } else if (iterator.hasNext()) {
                outer.dispatchNext(key, iterator, flag)
            } else {
                AdCache.pendingKeys.remove(key)
                if (flag && key == XorDecoder.decode(
                        "",
                        ""
                    )
                ) {
                    CacheLoader.onResult(key, false)
                }
            }
        }
    }
}
