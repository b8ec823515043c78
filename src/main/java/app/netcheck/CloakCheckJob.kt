/*
 * Pulls the remote config and copies each non-empty value into app settings, or into MMKV for the
 * ad rules.
 */
package app.netcheck

import app.ads.config.AdRequestConfig
import app.ui.listeners.XorDecoder
import app.vpn.service.AppSettings
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope

/**
 * Fetches and activates remote config, then sets the values the app reads from it. A value that
 * is absent keeps its default.
 */
class CloakCheckJob : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val config = FirebaseRemoteConfig.getInstance()
        // Tasks.await blocks and throws on the main thread. Any failure is swallowed, so the
        // values read below are whatever the config already holds.
        runCatching { Tasks.await(config.fetchAndActivate()) }
        fun value(key: String, apply: (String) -> Unit) {
            // An empty value is skipped, and an error inside apply is swallowed, so that setting
            // keeps its old value.
            config.getString(key).takeIf { it.isNotEmpty() }?.let { runCatching { apply(it) } }
        }
        value("ad_rules") { MMKV.defaultMMKV().encode(XorDecoder.decode("", ""), it) }
        value("host_url") { AppSettings.hostUrl = it }
        value("cache_key") { AppSettings.rulesPercent = it }
        value("mode_setting") { AppSettings.modeSetting = it }
        value("whitelist_host") { AppSettings.whitelistHost = it }
        // toBoolean is true only for "true" in any letter case; any other text sets false.
        value("proxy_allowed") { AppSettings.proxyAllowed = it.toBoolean() }
        value("referrer_config") { text ->
            val v = text.split(',').map { it.trim().toInt() }
            AppSettings.defaultConfig = AdRequestConfig(v[0], v[1], v[2], v[3], v[4], v[5], v[6])
        }
    }
}
