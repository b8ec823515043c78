package app

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.drawerlayout.widget.DrawerLayout
import app.ui.listeners.ResultCallback
import app.ui.listeners.XorDecoder
import app.vpn.service.AppSettings
import app.vpn.service.ProfileParser
import app.vpn.service.TimerState
import app.vpn.service.VpnServiceCallback
import com.gartelor.space.fast.secure.tool.Home0826
import com.gartelor.space.fast.secure.tool.R
import com.gartelor.space.fast.secure.tool.Result0826
import com.gartelor.space.fast.secure.tool.Web0826
import com.github.shadowsocks.Core
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.bg.BaseService
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @Before
    fun setUp() {
        // The order matters: reset clears ProfileParser.profiles, so the server list must be
        // parsed after it.
        TestState.reset()
        // Every test that connects relies on this single profile, whose host the assertions check
        // as 127.0.0.1.
        ProfileParser.parseProfiles(TestState.servers("127.0.0.1"), ProfileParser.profiles)
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so its views and
     * listeners exist before a test touches them.
     */
    private fun home() = Robolectric.buildActivity(Home0826::class.java).setup().get()

    private fun text(home: Home0826, id: Int) = home.findViewById<TextView>(id).text.toString()

    /**
     * Polls the started-activity queue and keeps the first hit in next, because
     * nextStartedActivity removes what it returns. Returns null if nothing starts within the given
     * seconds.
     */
    private fun nextScreen(home: Home0826, seconds: Long = 15): Intent? {
        var next: Intent? = null
        TestState.runUntil(seconds) { shadowOf(home).nextStartedActivity?.also { next = it } != null }
        return next
    }

    private fun connectVpn() {
        // Starts the engine directly instead of through Home's button. Core reports Connected
        // about a second after its post, hence the five-second wait.
        Core.switchProfile(ProfileParser.profiles.single().findProfileId())
        Core.startService()
        assertTrue(TestState.runUntil(5) { ShadowsocksConnection.state == BaseService.State.Connected.ordinal })
    }

    /** A connect tap that asked for VPN permission, answered (true when refused). */
    private fun permissionAnswered(refused: Boolean): Home0826 {
        val home = home()
        // Puts the screen in the state that a connect tap leaves while it waits for permission: a
        // request pending and the button locked.
        home.vpnPending = true
        home.canConnect = false
        // Feeds the answer straight to the callback, with no activity result in between.
        ResultCallback(home).onActivityResult(refused)
        return home
    }

    @Test
    fun connectAfterVpnPermissionStartsTheVpnTicksTheTimerAndOpensTheResult() {
        val home = permissionAnswered(false)
        // The permission path connects on its own, and VpnServiceCallback ends up holding the
        // loaded server as its backup profile.
        assertTrue(TestState.runUntil(5) { VpnServiceCallback.isConnected() })
        assertEquals("127.0.0.1", VpnServiceCallback.backupProfile.host)
        // Zeroing the counter makes the text predictable: after two ticks it must read 00:00:02.
        TimerState.elapsedSeconds = 0
        assertTrue(TestState.runUntil(3) { text(home, R.id.tv_connect_time) == "00:00:02" })
        val result = nextScreen(home)!!
        assertEquals(Result0826::class.java.name, result.component!!.className)
        // The result screen's boolean extra is true after a connect. The next test expects it
        // false after a disconnect.
        assertTrue(result.getBooleanExtra(XorDecoder.decode("", ""), false))
        assertTrue(home.canConnect)
    }

    @Test
    fun disconnectStopsARunningVpnOpensTheResultAndLogsTheSessionLength() {
        val home = home()
        connectVpn()
        // Two timer ticks give the session a length before the disconnect.
        assertTrue(TestState.runUntil(4) { text(home, R.id.tv_connect_time) == "00:00:02" })
        home.findViewById<View>(R.id.tv_connect_text).performClick()
        // The state is read right after the click, with no looper run in between, so Stopping must
        // already be set during the click.
        assertEquals(BaseService.State.Stopping, VpnServiceCallback.state)
        assertTrue(TestState.runUntil(5) { VpnServiceCallback.state == BaseService.State.Stopped })
        val result = nextScreen(home)!!
        assertEquals(Result0826::class.java.name, result.component!!.className)
        assertFalse(result.getBooleanExtra(XorDecoder.decode("", ""), true))
        // The last recorded analytics event with a non-empty bundle holds the session length, a
        // long under the decoded key that must be at least 3.
        val seconds = FirebaseAnalytics.getInstance(home).events.last { it.second?.isEmpty == false }.second!!
        assertTrue(seconds.getLong(XorDecoder.decode("", "")) >= 3)
    }

    @Test
    fun aHomeOpenedAgainWhileTheVpnRunsShowsItConnected() {
        // The controller is kept so the first screen can be driven to destroy while the VPN stays
        // up.
        val first = Robolectric.buildActivity(Home0826::class.java).setup()
        connectVpn()
        first.pause().stop().destroy()
        // Destroying the screen must unhook it from VpnServiceCallback, so later state changes
        // reach no dead activity.
        assertNull(VpnServiceCallback.uiListener)
        val home = home()
        // The new screen finds the live connection on its own and fills its progress bar to 100.
        assertTrue(TestState.runUntil(1) { home.findViewById<ProgressBar>(R.id.progress_home).progress == 100 })
        assertTrue(VpnServiceCallback.isConnected())
        val tick = text(home, R.id.tv_connect_time)
        // Compares with the first reading, so the test doesn't depend on the elapsed value carried
        // over; the timer only has to move.
        assertTrue(TestState.runUntil(2) { text(home, R.id.tv_connect_time) != tick })
    }

    @Test
    fun drawerShareAndPrivacy() {
        val home = home()
        home.findViewById<View>(R.id.iv_set).performClick()
        // The drawer slides while its window draws
        val canvas = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        // Each poll draws the whole window into the 1×1 canvas, which steps the drawer until it
        // reports open. The next line checks again, so a timeout fails there with a clear
        // assertion.
        TestState.runUntil(2) { home.window.decorView.draw(canvas); home.findViewById<DrawerLayout>(R.id.drawer).isOpen }
        assertTrue(home.findViewById<DrawerLayout>(R.id.drawer).isOpen)
        home.findViewById<View>(R.id.llc_share).performClick()
        // Share goes through the system chooser, not a fixed app.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(home).nextStartedActivity.action)
        home.findViewById<View>(R.id.llc_agree).performClick()
        assertEquals(Web0826::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun aGuideTapRunsTheConnectButtonAndBackHidesTheGuideFirst() {
        // With the VPN already up, the guide's tap acts as a disconnect, which shows as Stopping.
        connectVpn()
        val home = home()
        home.findViewById<View>(R.id.guide_view).visibility = View.VISIBLE
        home.findViewById<View>(R.id.guide_lottie_view).visibility = View.VISIBLE
        // The first back only hides the guide animation and keeps the screen open.
        home.onBackPressed()
        assertEquals(View.GONE, home.findViewById<View>(R.id.guide_lottie_view).visibility)
        assertFalse(home.isFinishing)
        home.findViewById<View>(R.id.guide_lottie_view).performClick()
        assertEquals(BaseService.State.Stopping, VpnServiceCallback.state)
        // Back is swallowed while the disconnect runs and canConnect is false. Once the stop
        // completes and the button is released, back closes the screen.
        home.onBackPressed()
        assertFalse(home.isFinishing)
        assertTrue(TestState.runUntil(15) { home.canConnect })
        home.onBackPressed()
        assertTrue(home.isFinishing)
    }

    @Test
    fun anAutoConnectIntentInARestrictedRegionShowsThePolicyDialog() {
        // With this flag set, a connect ends at the policy dialog instead of reaching the engine.
        AppSettings.regionRestricted = true
        val controller = Robolectric.buildActivity(Home0826::class.java).setup()
        // The extra reaches an already running screen through onNewIntent, as a second launch
        // would deliver it.
        controller.newIntent(Intent().putExtra(XorDecoder.decode("", ""), true))
        val home = controller.get()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // Accepting the dialog closes the screen. The finish may come from a posted step, hence
        // the short wait.
        assertTrue(TestState.runUntil(1) { home.isFinishing })
    }

    @Test
    fun aRefusedVpnPermissionReleasesTheButton() {
        // A refused answer must undo the lock that permissionAnswered set, show a toast and leave
        // the engine Idle.
        val home = permissionAnswered(true)
        assertTrue(home.canConnect)
        assertNotNull(ShadowToast.getLatestToast())
        assertEquals(BaseService.State.Idle, VpnServiceCallback.state)
    }

    /** The loading dialog over a home screen, with frames following the clock as on a device. */
    private fun loadingDialog(): ActivityController<Home0826> {
        // With the choreographer paused, frame callbacks run only as runUntil advances the looper
        // clock, so the dialog's animation keeps device timing.
        ShadowChoreographer.setPaused(true)
        // An empty list marked as loaded makes the connect go ahead with no server instead of
        // waiting for a fetch.
        ProfileParser.profiles.clear()
        ProfileParser.loaded = true
        val controller = Robolectric.buildActivity(Home0826::class.java).setup()
        // Locks the button as a tap would, then calls the step that the tap leads to.
        controller.get().canConnect = false
        controller.get().showInterstitialThenConnect()
        // The dialog fragment is found by its decoded tag; the tests below look up the same tag.
        assertTrue(TestState.runUntil(1) { controller.get().supportFragmentManager.findFragmentByTag(XorDecoder.decode("", "")) != null })
        return controller
    }

    @Test
    fun anEmptyServerListShowsTheLoadingDialogAndDoesNotConnect() {
        val home = loadingDialog().get()
        // With no server, the dialog ends, releases the button and never starts the engine.
        assertTrue(TestState.runUntil(5) { home.canConnect })
        assertEquals(BaseService.State.Idle, VpnServiceCallback.state)
    }

    @Test
    fun aLoadingDialogThatEndsWhileTheHomeIsInTheBackgroundClosesAndReleasesTheButton() {
        val controller = loadingDialog()
        // The dialog must still end and be removed after stop, when the fragment manager has
        // already saved its state.
        controller.pause().stop()
        assertTrue(TestState.runUntil(5) { controller.get().canConnect })
        assertNull(controller.get().supportFragmentManager.findFragmentByTag(XorDecoder.decode("", "")))
    }

    @Test
    fun aRotationWhileTheLoadingDialogShowsRestoresItAndItStillCloses() {
        val shown = loadingDialog()
        val landscape = Configuration(shown.get().resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE }
        // configurationChange recreates the activity. The returned controller holds the new
        // screen, where the restored fragment must still close itself.
        val controller = shown.configurationChange(landscape)
        assertTrue(TestState.runUntil(5) { controller.get().supportFragmentManager.findFragmentByTag(XorDecoder.decode("", "")) == null })
    }
}
