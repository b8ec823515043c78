// Stand-in for Shadowsocks' BaseService: the service states, in the order that their indexes
// travel as IShadowsocksService.state.
package com.github.shadowsocks.bg

object BaseService {
    enum class State { Idle, Connecting, Connected, Stopping, Stopped }
}
