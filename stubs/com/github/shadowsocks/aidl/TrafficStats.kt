// Stand-in for Shadowsocks' traffic counters, passed to ShadowsocksConnection.Callback.
package com.github.shadowsocks.aidl

class TrafficStats(var txRate: Long = 0, var rxRate: Long = 0, var txTotal: Long = 0, var rxTotal: Long = 0)
