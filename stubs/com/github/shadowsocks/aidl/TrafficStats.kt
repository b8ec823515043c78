// Stand-in for Shadowsocks' traffic counters, passed to ShadowsocksConnection.Callback.
package com.github.shadowsocks.aidl

/**
 * Has no fields, unlike the real class, which carries transfer rates and totals.
 */
class TrafficStats
