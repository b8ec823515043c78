// Stand-in for Shadowsocks' ShadowsocksConnection: binds a callback to the engine stand-in (Core),
// hands it the service on the main thread, as a bind answers, and tells each bound callback once of
// each state change until it is disconnected.
package com.github.shadowsocks.aidl

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.github.shadowsocks.bg.BaseService

/**
 * listenForDeath is ignored here; Shadowsocks uses it to watch the binder and call onBinderDied.
 */
class ShadowsocksConnection(listenForDeath: Boolean = false) {
    interface Callback {
        fun stateChanged(state: BaseService.State, profileName: String?, msg: String?)
        fun trafficUpdated(profileId: Long, stats: TrafficStats) {}
        fun trafficPersisted(profileId: Long) {}
        fun onServiceConnected(service: IShadowsocksService)
        fun onServiceDisconnected() {}
        fun onBinderDied() {}
    }

    companion object : IShadowsocksService {
        private var current = BaseService.State.Idle
        private val callbacks = LinkedHashMap<Context, Callback>()
        override val state get() = current.ordinal

        fun moveTo(state: BaseService.State, profileName: String? = null, msg: String? = null) {
            current = state
            callbacks.values.distinct().forEach { it.stateChanged(state, profileName, msg) }
        }
    }

    fun connect(context: Context, callback: Callback) {
        callbacks[context] = callback
        Handler(Looper.getMainLooper()).post { callback.onServiceConnected(Companion) }
    }

    fun disconnect(context: Context) {
        callbacks.remove(context)
    }
}
