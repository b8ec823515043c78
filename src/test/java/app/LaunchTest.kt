package app

import analytics.ReferrerStateListener
import analytics.ReferrerStore
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.ads.config.AdRequestConfig
import app.ui.listeners.XorDecoder
import app.vpn.service.AppSettings
import app.vpn.service.ProfileParser
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.gartelor.space.fast.secure.tool.Home0826
import com.gartelor.space.fast.secure.tool.Launch0826
import com.google.firebase.analytics.FirebaseAnalytics
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.ReplacementServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    /**
     * Only /config has a canned answer. Requests to other paths, such as the report, are still
     * recorded and read back through requests and posted.
     */
    private val server = ReplacementServer(mapOf("/config" to File("stubs/server/config.json")))

    @Before
    fun setUp() {
        TestState.reset()
        // Set before any screen is built, so the first config fetch and report go to the local
        // server.
        System.setProperty("app.config.url", server.url("/config"))
        System.setProperty("app.report.url", server.url("/report"))
    }

    @After
    fun tearDown() {
        System.setProperty("app.config.url", "http://127.0.0.1:1/config")
        System.setProperty("app.report.url", "http://127.0.0.1:1/report")
        server.stop()
    }

    private fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        // Uses the manifest's launcher intent, so the screen starts as it would from the launcher.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Robolectric.buildActivity(Launch0826::class.java, intent).setup().get()
    }

    @Test
    fun launchLoadsTheServerListAndOpensHomeAfterItsProgress() {
        // A rules percent of -1 keeps checkAndNavigate from asking for an auto-connect, as the
        // last tests show.
        AppSettings.rulesPercent = "-1"
        val launch = launch()
        var next: Intent? = null
        // Launch finishes itself after opening Home; 15 seconds covers the config fetch and the
        // progress run.
        assertTrue(TestState.runUntil(15) { shadowOf(launch).nextStartedActivity?.also { next = it } != null })
        assertEquals(Home0826::class.java.name, next!!.component!!.className)
        assertTrue(launch.isFinishing)
        // The single server from the config file lands in both profile lists.
        assertEquals("127.0.0.1", ProfileParser.profiles.single().host)
        assertEquals("127.0.0.1", ProfileParser.importedProfiles.single().host)
        val headers = server.requests.first { it.path == "/config" }.headers.keys.map { it.uppercase() }
        // Header names are compared in upper case because HTTP header names are case-insensitive
        // and the recorded keys may keep any case.
        assertTrue(headers.containsAll(listOf("ALP", "QWS", "AKN")))
        // Sent once: the home screen's fetch does not ask again
        app.netcheck.NetCheckClient.fetch()
        // The condition never holds: this just runs the looper for a second so a repeated request
        // would have gone out before the count.
        TestState.runUntil(1) { false }
        assertEquals(1, server.requests.count { it.path == "/config" })
    }

    @Test
    fun theReferrerIsStored() {
        // A client that is always ready and answers OK with a fixed referrer, so
        // ReferrerStateListener runs without a real store connection.
        val client = object : InstallReferrerClient() {
            override fun isReady() = true
            override fun startConnection(listener: InstallReferrerStateListener) =
                listener.onInstallReferrerSetupFinished(InstallReferrerClient.InstallReferrerResponse.OK)
            override fun endConnection() {}
            override fun getInstallReferrer() =
                ReferrerDetails(Bundle().apply { putString("install_referrer", "utm_source=store") })
        }
        // The listener reads the referrer from the client it was given once setup finishes, and
        // stores it where ReferrerStore reads it.
        client.startConnection(ReferrerStateListener(client))
        assertEquals("utm_source=store", ReferrerStore.readReferrer())
    }

    @Test
    fun theInstallIsReportedOnce() {
        launch()
        assertTrue(TestState.runUntil(10) { server.posted("/report").isNotEmpty() })
        // The posted body must carry an android_id field.
        assertTrue(server.posted("/report").single().body.contains("android_id"))
        launch()
        // Three seconds of looper time give the second launch the chance to post again, so a count
        // of one proves the report is sent once.
        TestState.runUntil(3) { false }
        assertEquals(1, server.posted("/report").size)
    }

    private fun navigate(): Boolean {
        // Builds the activity without running its lifecycle, so only checkAndNavigate acts. The
        // method returns the boolean extra that checkAndNavigate puts on the intent it starts.
        val launch = Robolectric.buildActivity(Launch0826::class.java).get()
        launch.checkAndNavigate()
        return shadowOf(launch).nextStartedActivity.getBooleanExtra(XorDecoder.decode("", ""), false)
    }

    @Test
    fun checkAndNavigateAsksForAnAutoConnectOnlyWhenTheRulesRollSo() {
        AppSettings.defaultConfig = AdRequestConfig(0, 0, 0, 0, 0, 0, 0)
        // At 100 percent the first config value decides: 0 here gives no auto-connect and leaves
        // rulesEnabled false, and 1 below turns both on.
        AppSettings.rulesPercent = "100"
        assertFalse(navigate())
        assertFalse(AppSettings.rulesEnabled)

        AppSettings.defaultConfig = AdRequestConfig(1, 0, 0, 0, 0, 0, 0)
        assertTrue(navigate())
        assertTrue(AppSettings.rulesEnabled)
        // Turning the rules on also logs an analytics event.
        assertTrue(FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).events.isNotEmpty())

        // A negative percent, or one that doesn't parse, gives no auto-connect even with the first
        // config value at 1; the last case also turns autoConnect off and changes hostUrl.
        AppSettings.rulesPercent = "-1"
        assertFalse(navigate())
        AppSettings.rulesPercent = "not a number"
        AppSettings.autoConnect = false
        AppSettings.hostUrl = "elsewhere"
        assertFalse(navigate())
    }

    @Test
    fun referrerRulesFollowTheConfig() {
        // Stores a referrer string under the decoded key, where ReferrerStore.isReferrerBlocked
        // reads it.
        MMKV.defaultMMKV().encode(XorDecoder.decode("", ""), "gclid=1")
        AppSettings.defaultConfig = AdRequestConfig(1, 0, 0, 0, 0, 0, 0)
        // With this referrer, a 1 in the first or the last config field blocks it, and all zeros
        // allow it.
        assertTrue(ReferrerStore.isReferrerBlocked())
        AppSettings.defaultConfig = AdRequestConfig(0, 0, 0, 0, 0, 0, 1)
        assertTrue(ReferrerStore.isReferrerBlocked())
        AppSettings.defaultConfig = AdRequestConfig(0, 0, 0, 0, 0, 0, 0)
        assertFalse(ReferrerStore.isReferrerBlocked())
        // Under the all-zero config, isAllowed answers true both for the decoded slot name and for
        // an unknown one.
        assertTrue(AppSettings.isAllowed(XorDecoder.decode("", "")))
        assertTrue(AppSettings.isAllowed("any other slot"))
    }
}
