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
    val namespace: String = "",
    val scope: String = "",
    val host: String = "",
) : Serializable {

    /**
     * Saves this entry into the Shadowsocks ProfileManager.
     * If a profile with the same host/port already exists, the last such one is updated in-place;
     * otherwise a new profile is created.
     */
    fun saveProfile() {
        val remark = namespace + XorDecoder.decode("", "") + scope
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

    /** The country, shown with its flag. */
    val label: String get() = namespace

    /** The city, shown after the country. */
    val suffix: String get() = scope

    /** The address that revenue reports name while connected through this server. */
    val source: String get() = host

    /** The server's name in revenue reports. */
    val endpoint: String get() = namespace + XorDecoder.decode("", "") + scope

    /**
     * Returns true if this entry is a placeholder (empty host and a fixed namespace).
     */
    fun isPlaceholder(): Boolean =
        host.isEmpty() && namespace == XorDecoder.decode("", "")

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
