// Stand-in for Shadowsocks' Profile: one server's settings, with the id that ProfileManager gives.
package com.github.shadowsocks.database

import java.io.Serializable

class Profile(
    var id: Long = 0L,
    var name: String? = "",
    var host: String = "",
    var remotePort: Int = 8388,
    var password: String = "",
    var method: String = "aes-256-cfb",
) : Serializable
