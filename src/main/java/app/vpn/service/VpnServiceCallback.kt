package app.vpn.service

import android.os.Bundle
import analytics.AnalyticsTracker
import ads.cache.AdCache
import ads.cache.CacheLoader
import app.ui.listeners.XorDecoder
import com.github.shadowsocks.aidl.IShadowsocksService
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.aidl.TrafficStats
import com.github.shadowsocks.bg.BaseService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ui.BaseActivity

/**
 * Central connection manager for the Shadowsocks VPN service.
 * Handles connection state, the uptime timer, ad cache reloading, and analytics.
 * 
 * Singleton that wraps the ShadowsocksConnection callback.
 */
object VpnServiceCallback : ShadowsocksConnection.Callback {

    val connection = ShadowsocksConnection(true)
    var boundActivity: BaseActivity? = null
    var uiListener: ServiceListener? = null
    var state = BaseService.State.Idle

    /** Primary server profile. */
    var primaryProfile = ServerEntry(country = XorDecoder.decode("", ""))

    /** Backup server profile. */
    var backupProfile = ServerEntry(country = XorDecoder.decode("", ""))

    /** When set, the ad cache is reloaded once the VPN is connected. */
    var reloadAdsOnConnect = false

    /**
     * Interface for connection lifecycle events.
     */
    interface ServiceListener {
        fun onConnected()
        fun onDisconnected()
    }

    /**
     * Returns true if the VPN is currently connected.
     */
    fun isConnected(): Boolean {
        return state == BaseService.State.Connected
    }

    /**
     * Called when the binder process dies unexpectedly.
     */
    override fun onBinderDied() {
        boundActivity?.let { connection.disconnect(it) }
    }

    /**
     * Called when the IShadowsocksService binder is connected.
     */
    override fun onServiceConnected(service: IShadowsocksService) {
        state = BaseService.State.values()[service.state]
        if (isConnected()) {
            uiListener?.onConnected()
        }
    }

    /**
     * Called when the IShadowsocksService binder disconnects.
     */
    override fun onServiceDisconnected() {
        super.onServiceDisconnected()
        state = BaseService.State.Stopped
    }

    /**
     * Called when the VPN connection state changes.
     * Manages the uptime timer, analytics events, and ad cache reloading.
     */
    override fun stateChanged(newState: BaseService.State, profileName: String?, message: String?) {
        state = newState

        // Handle disconnection
        if (newState == BaseService.State.Stopped) {
            TimerState.timerJob?.cancel()
            TimerState.timerJob = null

            uiListener?.onDisconnected()

            AnalyticsTracker.logEvent(
                XorDecoder.decode("", ""),
                Bundle().apply {
                    putLong(XorDecoder.decode("", ""), TimerState.elapsedSeconds)
                }
            )
            TimerState.elapsedSeconds = 0L
        }

        // Handle successful connection
        if (isConnected()) {
            AnalyticsTracker.logEvent(XorDecoder.decode("", ""))

            // Start uptime timer
            if (TimerState.timerJob == null) {
                TimerState.timerJob = GlobalScope.launch(Dispatchers.Main) {
                    while (true) {
                        TimerState.listener?.let { listener ->
                            val elapsed = TimerState.elapsedSeconds
                            val formatted = try {
                                val hours = elapsed / 3600
                                val minutes = (elapsed % 3600) / 60
                                val seconds = (elapsed % 3600) % 60

                                val hh = if (hours < 10) "0$hours" else "$hours"
                                val mm = if (minutes < 10) "0$minutes" else "$minutes"
                                val ss = if (seconds < 10) "0$seconds" else "$seconds"

                                "$hh:$mm:$ss"
                            } catch (e: Exception) {
                                XorDecoder.decode("", "")
                            }
                            listener.onTick(formatted)
                        }
                        TimerState.elapsedSeconds++
                        delay(1000)
                    }
                }
            }

            // Reload the ad cache after connecting
            if (reloadAdsOnConnect) {
                if (AppSettings.rulesEnabled) {
                    AdCache.entries.clear()
                    AdCache.pendingKeys.clear()
                    CacheLoader.onResult(AdCache.TAG_CACHE)
                    CacheLoader.onResult(AdCache.TAG_LOAD)
                    CacheLoader.onResult(AdCache.TAG_SHOW)
                    CacheLoader.onResult(AdCache.TAG_ERROR)
                    CacheLoader.onResult(AdCache.TAG_TIMEOUT)
                }
            }
        }
    }

    /**
     * Called when traffic stats are persisted.
     */
    override fun trafficPersisted(profileId: Long) {
        super.trafficPersisted(profileId)
    }

    /**
     * Called when traffic stats are updated.
     */
    override fun trafficUpdated(profileId: Long, stats: TrafficStats) {
        super.trafficUpdated(profileId, stats)
    }
}
