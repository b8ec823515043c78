/*
 * Drives the ad cache end to end under Robolectric. It covers unit order and fallback after a
 * failed load, the one-hour expiry and reloading after the VPN connects. It also covers showing an
 * open ad during launch, binding a native ad on the home screen and posting a revenue report.
 * setUp stores rules for two units of the test slot in MMKV, and tests wait on TestState.runUntil
 * for asynchronous work.
 */
package app

import ads.cache.AdCache
import ads.cache.AdInfo
import ads.cache.AdRequest
import ads.cache.AppOpenLoadCallback
import ads.cache.ByPriorityComparator
import ads.cache.CacheEntry
import ads.cache.CacheLoader
import ads.cache.NativeLoadCallback
import ads.cache.PaymentTaskRunner
import android.view.View
import android.widget.TextView
import app.core.AppState
import app.vpn.service.AppSettings
import app.vpn.service.VpnServiceCallback
import com.github.shadowsocks.bg.BaseService
import app.device.TbaReportTask
import app.ui.listeners.XorDecoder
import com.gartelor.space.fast.secure.tool.Home0826
import com.gartelor.space.fast.secure.tool.Launch0826
import com.gartelor.space.fast.secure.tool.R
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.nativead.NativeAd
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ReplacementServer

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val slot = XorDecoder.decode("", "")

    @Before
    fun setUp() {
        TestState.reset()
        // Slots that match the proxy rule are never loaded; the remote config can turn it off
        AppSettings.proxyAllowed = false
        // Two ad units for the slot; every field is read under the same hidden key
        MMKV.defaultMMKV().encode(XorDecoder.decode("", ""), "{\"\":[{\"\":\"\"},{\"\":\"\"}]}")
    }

    @Test
    fun slotsLoadByPriorityFallThroughOnAFailedLoadAndExpireAfterAnHour() {
        // ByPriorityComparator puts priority 9 before 1, so the higher unit is tried first.
        val units = listOf(AdInfo("", "low", "", 1), AdInfo("", "high", "", 9)).sortedWith(ByPriorityComparator())
        assertEquals("high", units.first().unitId)

        // The first unit fails, the next one is loaded in its place
        val next = PaymentTaskRunner.DispatchCallback(slot, units.drop(1).iterator(), CacheLoader, false)
        AppOpenLoadCallback(slot, CacheLoader, next, units.first()).onAdFailedToLoad(LoadAdError(3, "No fill"))
        assertTrue(TestState.runUntil(2) { AdCache.get(slot) != null })
        assertEquals("low", (AdCache.get(slot) as AppOpenAd).adUnitId)

        // A fresh ad stays; one older than an hour is loaded again from the rules
        val fresh = AdCache.get(slot)
        // An ad younger than an hour is kept, so the same object must still be cached.
        CacheLoader.onResult(slot)
        // The condition is never true, so this waits the whole time and lets any load that did
        // start finish before the check.
        TestState.runUntil(1) { false }
        assertSame(fresh, AdCache.get(slot))
        // 3_600_001 ms is one hour plus 1 ms, just past the limit, so onResult must load a new ad.
        AdCache.entries[slot] = CacheEntry(fresh, System.currentTimeMillis() - 3_600_001)
        CacheLoader.onResult(slot)
        assertTrue(TestState.runUntil(2) { AdCache.get(slot) != null && AdCache.get(slot) !== fresh })
        assertTrue(AdCache.pendingKeys.isEmpty())

        // Without rules nothing is loaded
        AdCache.entries.clear()
        // Empty rules name no unit, so onResult has nothing to load.
        MMKV.defaultMMKV().encode(XorDecoder.decode("", ""), "")
        CacheLoader.onResult(slot)
        TestState.runUntil(1) { false }
        assertNull(AdCache.get(slot))
    }

    @Test
    fun theCacheIsReloadedAfterConnectWhenTheRulesSaySo() {
        // The placeholder is not an ad, so only a reload can make the slot hold an AppOpenAd.
        val stale = Any()
        AdCache.entries[slot] = CacheEntry(stale, System.currentTimeMillis())
        VpnServiceCallback.reloadAdsOnConnect = true
        AppSettings.rulesEnabled = true
        VpnServiceCallback.stateChanged(BaseService.State.Connected, null, null)
        assertTrue(TestState.runUntil(2) { AdCache.get(slot) is AppOpenAd })
    }

    @Test
    fun aCachedOpenAdIsShownDuringLaunchAndItsCallbackOpensHome() {
        // This is the same value StartApp sets as the remote default for cache_key, which
        // CloakCheckJob copies into rulesPercent.
        AppSettings.rulesPercent = "-1"
        val launch = Robolectric.buildActivity(Launch0826::class.java).setup().get()
        assertTrue(TestState.runUntil(2) { AdCache.get(slot) is AppOpenAd })
        var next: android.content.Intent? = null
        // Waits for the launch screen to start its next activity and keeps that intent.
        assertTrue(TestState.runUntil(8) { shadowOf(launch).nextStartedActivity?.also { next = it } != null })
        assertEquals(Home0826::class.java.name, next!!.component!!.className)
        assertFalse(AdCache.isShowing)
        // Shown well before the 10 s progress ends
        assertTrue(launch.findViewById<android.widget.ProgressBar>(R.id.progress_view).progress == 100)
    }

    @Test
    fun aLoadedNativeAdIsBoundIntoTheHomeScreen() {
        // The empty iterator leaves no unit to fall back to.
        val done = PaymentTaskRunner.DispatchCallback(slot, emptyList<AdInfo>().iterator(), CacheLoader, false)
        val ad = NativeAd("native-unit")
        NativeLoadCallback(slot, CacheLoader, done, AdInfo("", "native-unit", "", 0)).onNativeAdLoaded(ad)
        assertSame(ad, AdCache.get(slot))
        val home = Robolectric.buildActivity(Home0826::class.java).setup().get()
        // The home screen takes the native ad from the cache asynchronously, so the test waits for
        // it.
        assertTrue(TestState.runUntil(3) { home.adManager.nativeAd === ad })
        assertEquals(ad.headline, home.findViewById<TextView>(R.id.native_ad_title).text.toString())
        assertEquals(ad.callToAction, home.findViewById<TextView>(R.id.native_ad_action).text.toString())
        assertEquals(View.GONE, home.findViewById<View>(R.id.home_ad_default).visibility)
        assertFalse(AppState.homeLaunched)
    }

    @Test
    fun aPaidAdsRevenueReportReachesTheServer() {
        // The server has no stub files; the test only reads back what is posted to it.
        val server = ReplacementServer(emptyMap())
        try {
            System.setProperty("app.report.url", server.url("/report"))
            runBlocking {
                // The AdValue is 1_250_000 micros, that is 1.25 USD. run is a suspend function,
                // hence runBlocking.
                TbaReportTask("load-endpoint", "show-endpoint", AdValue(1, "USD", 1_250_000), null, AdRequest("unit", ""), slot, "load-source", "show-source").run()
            }
            // single() fails unless exactly one report was posted.
            val report = JSONObject(server.posted("/report").single().body)
            assertTrue(report.has("android_id"))
            // Its fields share one hidden key, so the last one written stands
            assertEquals("show-endpoint", report.getString(XorDecoder.decode("", "")))
        } finally {
            // Moves the property off the stopped server so later tests do not reach it.
            System.setProperty("app.report.url", "http://127.0.0.1:1/report")
            server.stop()
        }
    }
}
