/*
 * Covers the secondary screens: the server list reached from Home0826, the ad shown when leaving
 * it, and the result and privacy screens. pickServer and returnTo walk the round trip. Home starts
 * Server0826 for a result with request code 826, and a row is tapped and confirmed. The list
 * finishes with result code 826, and Home receives that and makes the pick
 * VpnServiceCallback.primaryProfile. The ad test loads an interstitial through the app's own
 * callbacks into AdCache, then checks that back shows it once and skips it when it is too old.
 */
package app

import ads.cache.AdCache
import ads.cache.AdInfo
import ads.cache.CacheEntry
import ads.cache.PaymentTaskRunner
import ads.cache.CacheLoader
import ads.cache.InterstitialLoadCallback
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.core.CountryFlag
import app.ui.listeners.XorDecoder
import app.vpn.service.AppSettings
import app.vpn.service.ProfileParser
import app.vpn.service.VpnServiceCallback
import com.gartelor.space.fast.secure.tool.Home0826
import com.gartelor.space.fast.secure.tool.R
import com.gartelor.space.fast.secure.tool.Result0826
import com.gartelor.space.fast.secure.tool.Server0826
import com.gartelor.space.fast.secure.tool.Web0826
import com.github.shadowsocks.bg.BaseService
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    @Before
    fun setUp() {
        TestState.reset()
        // The server list is fed from importedProfiles, not profiles; returnTo checks that the
        // pick is this very object.
        ProfileParser.parseProfiles(TestState.servers("127.0.0.1"), ProfileParser.importedProfiles)
    }

    /** Home opens the server list and a server is tapped; returns the screens and the request. */
    private fun pickServer(): Triple<Home0826, Server0826, android.content.Intent> {
        val home = Robolectric.buildActivity(Home0826::class.java).setup().get()
        home.findViewById<View>(R.id.iv_server).performClick()
        val request = shadowOf(home).nextStartedActivityForResult
        // Home asks for the list with 826, and Server0826 answers with the same number as its
        // result code.
        assertEquals(826, request.requestCode)
        val server = Robolectric.buildActivity(Server0826::class.java, request.intent).setup().get()
        val list = server.findViewById<RecyclerView>(R.id.recycler_view)
        // The one loaded server gives two rows; the test taps the second.
        assertEquals(2, list.adapter!!.itemCount)
        // A row tap only selects the server; the choose button below confirms it.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        return Triple(home, server, request.intent)
    }

    private fun returnTo(home: Home0826, server: Server0826, intent: android.content.Intent) {
        assertTrue(server.isFinishing)
        assertEquals(826, shadowOf(server).resultCode)
        // Home connects to the choice at once; in a restricted region that ends at the policy dialog
        AppSettings.regionRestricted = true
        // Hands the list's result to Home as the framework would when the screen returns.
        shadowOf(home).receiveResult(intent, shadowOf(server).resultCode, shadowOf(server).resultIntent)
        // assertSame: the chosen entry must be the object from importedProfiles itself, not a
        // copy.
        assertSame(ProfileParser.importedProfiles.single(), VpnServiceCallback.primaryProfile)
        assertEquals(CountryFlag.fullLabel(VpnServiceCallback.primaryProfile),
            home.findViewById<TextView>(R.id.iv_server_name).text.toString())
    }

    @Test
    fun aServerPickedWhileDisconnectedGoesBackToHome() {
        val (home, server, intent) = pickServer()
        server.findViewById<View>(R.id.tv_choose_server).performClick()
        returnTo(home, server, intent)
    }

    @Test
    fun aServerPickedWhileConnectedAsksToDisconnectFirst() {
        val (home, server, intent) = pickServer()
        // Sets the state directly, without the engine, so the list sees a VPN as up.
        VpnServiceCallback.state = BaseService.State.Connected
        server.findViewById<View>(R.id.tv_choose_server).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertFalse(server.isFinishing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming the dialog finishes the screen, possibly from a posted step, hence the wait.
        TestState.runUntil(1) { server.isFinishing }
        returnTo(home, server, intent)
    }

    @Test
    fun backOnTheServerScreenShowsACachedBackAdFirst() {
        val plain = Robolectric.buildActivity(Server0826::class.java).setup().get()
        plain.findViewById<View>(R.id.back).performClick()
        // With no cached ad, back closes the screen at once.
        assertTrue(plain.isFinishing)

        val server = Robolectric.buildActivity(Server0826::class.java).setup().get()
        val ads = CacheLoader
        // A dispatch callback with no further ads, so the load chain stops after this one.
        val done = PaymentTaskRunner.DispatchCallback("", emptyList<AdInfo>().iterator(), ads, false)
        // Loads through the app's own InterstitialLoadCallback, so the ad lands in AdCache under
        // the key the back button reads.
        InterstitialAd.load(server, "unit", AdRequest.Builder().build(), InterstitialLoadCallback("", done, ads, AdInfo("", "unit", "", 0)))
        assertTrue(TestState.runUntil(2) { AdCache.get("") != null })
        val ad = AdCache.get("")
        server.onBackPressed()
        assertTrue(AdCache.isShowing)
        assertFalse(server.isFinishing)
        // Back shows the ad instead of finishing. The screen closes only once the ad ends, and
        // isShowing is cleared then.
        assertTrue(TestState.runUntil(2) { server.isFinishing })
        assertFalse(AdCache.isShowing)

        // An ad cached more than an hour ago is not shown
        val late = Robolectric.buildActivity(Server0826::class.java).setup().get()
        // 3_600_001 ms is one hour and one millisecond, just past the hour named above.
        AdCache.entries[""] = CacheEntry(ad, System.currentTimeMillis() - 3_600_001)
        late.onBackPressed()
        assertFalse(AdCache.isShowing)
        assertTrue(late.isFinishing)
    }

    @Test
    fun theResultScreenShowsTheOutcomeAndGoesBack() {
        // Each case pairs the boolean extra with the picture expected: true gives result1, false
        // gives result2.
        for ((connected, picture) in listOf(true to R.drawable.result1, false to R.drawable.result2)) {
            val intent = android.content.Intent().putExtra(XorDecoder.decode("", ""), connected)
            val result = Robolectric.buildActivity(Result0826::class.java, intent).setup().get()
            val image = result.findViewById<android.widget.ImageView>(R.id.iv_connect_ornot)
            // createdFromResId tells which drawable resource the image was built from.
            assertEquals(picture, shadowOf(image.drawable).createdFromResId)
            result.findViewById<View>(R.id.back).performClick()
            assertTrue(result.isFinishing)
        }
    }

    @Test
    fun thePrivacyScreenLoadsThePageAndCloses() {
        val web = Robolectric.buildActivity(Web0826::class.java).setup().get()
        val page = web.findViewById<android.webkit.WebView>(R.id.web_view)
        // The page runs with JavaScript on and loads the address that XorDecoder gives.
        assertTrue(page.settings.javaScriptEnabled)
        assertEquals(XorDecoder.decode("", ""), shadowOf(page).lastLoadedUrl)
        web.findViewById<View>(R.id.back).performClick()
        assertTrue(web.isFinishing)
    }
}
