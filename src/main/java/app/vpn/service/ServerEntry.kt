package app.vpn.service

import app.ui.listeners.XorDecoder
import com.github.shadowsocks.database.Profile
import com.github.shadowsocks.database.ProfileManager
import java.io.Serializable

/**
 * Represents a single VPN server configuration entry.
 * Stores credentials, endpoint info, and optionally persists
 * it into the Shadowsocks ProfileManager for actual connection.
 */
class ServerEntry(
    val password: String = "",
    val method: String = "",
    val port: Int = 0,
    val country: String = "",
    val city: String = "",
    val host: String = "",
) : Serializable {

    /**
     * Saves this entry into the Shadowsocks ProfileManager.
     * If a profile with the same host/port already exists, the last such one is updated in-place;
     * otherwise a new profile is created.
     */
    fun saveProfile() {
        val remark = country + XorDecoder.decode("", "") + city
        val profile = Profile(0L, remark, host, port, password, method)
        val existing = ProfileManager.activeProfiles?.lastOrNull {
            it.remotePort == profile.remotePort && it.host == profile.host
        }
        if (existing != null) {
            profile.id = existing.id
            ProfileManager.updateProfile(profile)
        } else {
            ProfileManager.createProfile(profile)
        }
    }

    /** The address that revenue reports name while connected through this server. */
    val source: String get() = host

    /** The server's name in revenue reports. */
    val endpoint: String get() = country + XorDecoder.decode("", "") + city

    /**
     * Returns true if this entry is a placeholder (empty host and a fixed country).
     */
    fun isPlaceholder(): Boolean =
        host.isEmpty() && country == XorDecoder.decode("", "")

    /**
     * Finds the existing Shadowsocks profile ID matching this entry's host/port.
     * @return The profile ID, or 0 if not found.
     */
    fun findProfileId(): Long {
        return ProfileManager.activeProfiles
            ?.firstOrNull { it.host == host && it.remotePort == port }
            ?.id ?: 0L
    }
}
