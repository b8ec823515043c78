/*
 * Picks the profile to connect to and starts the VPN service with it.
 */
package app.vpn.service

import com.github.shadowsocks.Core
import kotlinx.coroutines.CoroutineScope

/**
 * Starts the VPN for the chosen server. For the "Faster server" placeholder a server from the
 * fast list is taken and kept as the backup profile.
 */
class ConnectCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var entry = VpnServiceCallback.primaryProfile
        if (entry.isPlaceholder()) {
            // random() throws if the fast list is still empty. primaryProfile stays the
            // placeholder, and the real server is kept in backupProfile.
            entry = ProfileParser.profiles.random()
            VpnServiceCallback.backupProfile = entry
        }
        // The profile is switched before startService, so the service starts with it.
        Core.switchProfile(entry.findProfileId())
        Core.startService()
    }
}
