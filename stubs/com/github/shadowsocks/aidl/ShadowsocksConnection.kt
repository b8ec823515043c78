// Stand-in for Shadowsocks' ShadowsocksConnection: binds a callback to the engine stand-in (Core),
// hands it the service at once and tells it each state change until it is disconnected.
package com.github.shadowsocks.aidl

import android.content.Context
import com.github.shadowsocks.bg.BaseService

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
            callbacks.values.toList().forEach { it.stateChanged(state, profileName, msg) }
        }
    }

    fun connect(context: Context, callback: Callback) {
        callbacks[context] = callback
        callback.onServiceConnected(Companion)
    }

    fun disconnect(context: Context) {
        callbacks.remove(context)?.onServiceDisconnected()
    }
}
