/*
 * Shared by every test in this package. reset puts the app's singletons and the Shadowsocks
 * classes back to a known state; tests call it first in setUp, before they parse any servers.
 * servers builds a one-entry config answer for ProfileParser. runUntil advances the main looper's
 * clock while real time passes, so delayed posts and timers get to run.
 */
package app

import activities.ActivityStack
import ads.cache.AdCache
import android.os.Looper
import app.ads.config.AdRequestConfig
import app.core.AppState
import app.vpn.service.AppSettings
import app.vpn.service.ProfileParser
import app.vpn.service.ServerEntry
import app.vpn.service.TimerState
import app.vpn.service.VpnServiceCallback
import app.ui.listeners.XorDecoder
import com.facebook.internal.FacebookInitProvider
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.bg.BaseService
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Resets the app's singletons between tests and drives the main looper in real time. */
object TestState {
    fun reset() {
        // The host's part: a device starts the manifest's content providers, Robolectric does not
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
        AdCache.entries.clear()
        AdCache.pendingKeys.clear()
        AdCache.isShowing = false
        AppState.homeLaunched = true
        AppState.appVisible = true
        AppState.launchPending = false
        AppSettings.regionRestricted = false
        AppSettings.autoConnect = true
        AppSettings.proxyAllowed = true
        AppSettings.rulesEnabled = false
        AppSettings.rulesPercent = ""
        // Tests that depend on particular config values replace this default themselves.
        AppSettings.defaultConfig = AdRequestConfig(1, 2, 2, 2, 2, 1, 1)
        ProfileParser.profiles.clear()
        ProfileParser.importedProfiles.clear()
        ProfileParser.loaded = false
        // Cancels a timer left running by an earlier test before zeroing the count, so it cannot
        // tick into the next test.
        TimerState.timerJob?.cancel()
        TimerState.timerJob = null
        TimerState.elapsedSeconds = 0L
        VpnServiceCallback.state = BaseService.State.Idle
        // A fresh entry, so no server picked in an earlier test survives.
        VpnServiceCallback.primaryProfile = ServerEntry(country = XorDecoder.decode("", ""))
        VpnServiceCallback.reloadAdsOnConnect = false
        // Also notifies any callbacks still bound to the connection.
        ShadowsocksConnection.moveTo(BaseService.State.Idle)
        // Empties the app's activity stack, so screens built by earlier tests are no longer
        // listed.
        ActivityStack.instance.activities().forEach { ActivityStack.instance.remove(it) }
    }

    /** One server as the config answer gives it: each field is read under the same hidden key. */
    fun servers(host: String): JSONArray = JSONArray().put(JSONObject().put(XorDecoder.decode("", ""), host))

    /** Runs the main looper, in steps of 100 ms, until [done] or [seconds] pass. */
    fun runUntil(seconds: Long = 15, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000
        // The deadline is wall-clock time: each pass advances the looper clock 100 ms and runs
        // what falls due, then sleeps 5 ms so code timed by the system clock also sees time pass.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return true
            Thread.sleep(5)
        }
        // A last check covers a zero timeout, where the loop body never runs.
        return done()
    }
}
