// Stand-in for Shadowsocks' service binder: the current state, as an index into BaseService.State.
package com.github.shadowsocks.aidl

interface IShadowsocksService {
    val state: Int
}
