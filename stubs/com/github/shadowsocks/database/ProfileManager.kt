// Stand-in for Shadowsocks' ProfileManager: keeps the profiles in memory and gives out ids.
package com.github.shadowsocks.database

object ProfileManager {
    private val profiles = LinkedHashMap<Long, Profile>()
    private var nextId = 1L

    val activeProfiles: List<Profile>? get() = profiles.values.toList().ifEmpty { null }

    fun createProfile(profile: Profile = Profile()): Profile {
        profile.id = nextId++
        profiles[profile.id] = profile
        return profile
    }

    fun updateProfile(profile: Profile) {
        profiles[profile.id] = profile
    }

    fun getProfile(id: Long): Profile? = profiles[id]
}
