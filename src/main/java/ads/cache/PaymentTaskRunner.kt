/*
 * Loads ads for a cache key by trying its AdInfo candidates one at a time and reports ad revenue.
 * dispatchNext takes the next candidate, picks the Google Mobile Ads loader that matches its
 * format, and hands that loader a DispatchCallback. On failure the callback calls dispatchNext
 * again while candidates remain, so candidates are tried in iterator order until one succeeds. A
 * success clears the key from AdCache.pendingKeys and stores the result. reportTransaction logs
 * the revenue to the analytics tracker and runs a TbaReportTask on AppScope.
 */
package ads.cache

import analytics.AnalyticsTracker
import app.device.TbaReportTask
import app.ui.listeners.XorDecoder
import app.vpn.service.VpnServiceCallback
import com.google.android.gms.ads.AdLoader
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
import com.google.android.gms.ads.AdRequest as AdMobRequest

abstract class PaymentTaskRunner {

    /**
     * Keyed by cache key; reportTransaction reads both maps and uses a fallback when a key is
     * absent.
     */
    val loadSources = HashMap<String, String>()
    val loadEndpoints = HashMap<String, String>()

    /**
     * When connected, uses the primary VPN profile's source unless that profile is a placeholder,
     * then the backup's; when disconnected, uses NetCheckConfig.reportBaseUrl.
     */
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

    /**
     * Same profile choice as getSource, but for the endpoint; when disconnected it returns a
     * decoded constant.
     */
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

    fun reportTransaction(key: String, adValue: AdValue, responseInfo: ResponseInfo?, adInfo: AdInfo) {
        val tracker = AnalyticsTracker.tracker
        if (tracker != null) {
            // Micros become units through the double's string form, e.g. 1500000 micros gives 1.5.
            val bigDecimal = BigDecimal((adValue.valueMicros / 1E6).toString())
            val currency = Currency.getInstance(
                XorDecoder.decode(
                    "",
                    ""
                )
            )
            tracker.logPurchase(bigDecimal, currency)
        }
        // Load-side values come from the maps, while show-side values reflect VPN state at the
        // moment of this call.
        val loadSource = loadSources[key] ?: ""
        val showSource = getSource()
        val loadEndpoint = loadEndpoints[key] ?: XorDecoder.decode(
            "",
            ""
        )
        val showEndpoint = getEndpoint()
        // Every argument is captured before launch, so the task does not read the maps or VPN
        // state later.
        AppScope.instance.launch {
            TbaReportTask(
                loadEndpoint,
                showEndpoint, adValue, responseInfo, AdRequest(adInfo.unitId, adInfo.format), key, loadSource, showSource
            ).run()
        }
    }

    /**
     * The iterator must have a next element or next() throws; DispatchCallback checks hasNext
     * before calling back in here.
     */
    fun dispatchNext(key: String, iterator: Iterator<AdInfo>, retry: Boolean) {
        val adInfo = iterator.next()
        val callback = DispatchCallback(key, iterator, this, retry)
        CacheLoader.logError(
            XorDecoder.decode(
                "",
                ""
            ) + adInfo
        )
        // If the format matches no branch, no loader starts and the callback is never handed out.
        when (adInfo.format) {
            XorDecoder.decode(
                "",
                ""
            ) -> {
                val appcontext = AppContext.getApplication()
                val taskcallback = AppOpenLoadCallback(key, this, callback, adInfo)
                AppOpenAd.load(appcontext, adInfo.unitId, AdMobRequest.Builder().build(), taskcallback)
            }

            XorDecoder.decode(
                "",
                ""
            ) -> {
                val appcontext = AppContext.getApplication()
                val unitId = adInfo.unitId
                val resultCallback = NativeLoadCallback(key, this, callback, adInfo)
                val eventListener = LoadErrorCallback(key, callback)
                // The native path uses resultCallback for a loaded ad and LoadErrorCallback for
                // load failures.
                AdLoader.Builder(appcontext, unitId).forNativeAd(resultCallback).withAdListener(eventListener)
                    .build().loadAd(AdMobRequest.Builder().build())
            }

            XorDecoder.decode(
                "",
                ""
            ) -> {
                val appcontext = AppContext.getApplication()
                val unitId = adInfo.unitId
                val taskcallback = InterstitialLoadCallback(key, callback, this, adInfo)
                InterstitialAd.load(appcontext, unitId, AdMobRequest.Builder().build(), taskcallback)
            }
        }
    }

    abstract fun onResult(key: String, retry: Boolean = true)

    // Stores a successful result, otherwise moves on to the next entry.
    class DispatchCallback(
        val key: String,
        val iterator: Iterator<AdInfo>,
        val runner: PaymentTaskRunner,
        val retry: Boolean
    ) : (Boolean, CacheEntry) -> Unit {

        // A success without a value still clears the pending key but stores nothing. A failure
        // keeps the same retry flag for the next candidate. Once candidates run out, only one
        // decoded key with retry set calls CacheLoader.onResult, passing false for retry.
        override fun invoke(success: Boolean, result: CacheEntry) {
            if (success) {
                AdCache.pendingKeys.remove(key)
                if (result.value != null) {
                    AdCache.entries[key] = result
                }
            } else if (iterator.hasNext()) {
                runner.dispatchNext(key, iterator, retry)
            } else {
                AdCache.pendingKeys.remove(key)
                if (retry && key == XorDecoder.decode(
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
