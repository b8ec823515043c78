/*
 * Wraps Core.stopService in a suspend function for coroutine callers.
 */
package app.vpn.service

import com.github.shadowsocks.Core

suspend fun stopServiceCoroutine() {
    Core.stopService()
}
