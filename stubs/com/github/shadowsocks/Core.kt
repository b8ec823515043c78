// Stand-in for the Shadowsocks core (com.github.shadowsocks.Core), a VPN engine that is not
// rebuilt here: it keeps the profile to start and moves the service state the way the engine
// reports it, telling each connected callback. No tunnel is opened.
package com.github.shadowsocks

import android.app.Application
import android.os.Handler
import android.os.Looper
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.database.ProfileManager
import kotlin.reflect.KClass

object Core {
    var profileId = 0L
    private val main = Handler(Looper.getMainLooper())

    /** The engine would start its process here and open [configureClass] from its notification. */
    fun init(app: Application, configureClass: KClass<out Any>) {}

    /**
     * Unlike Shadowsocks' Core.switchProfile, which creates and returns a profile when the id is
     * unknown, this only stores the id.
     */
    fun switchProfile(id: Long) {
        profileId = id
    }

    fun startService() {
        main.post {
            ShadowsocksConnection.moveTo(BaseService.State.Connecting)
            val profile = ProfileManager.getProfile(profileId)
            main.postDelayed({
                ShadowsocksConnection.moveTo(
                    if (profile != null) BaseService.State.Connected else BaseService.State.Stopped,
                    profile?.name,
                    if (profile != null) null else "no profile $profileId",
                )
            }, 1000)
        }
    }

    fun stopService() {
        main.post {
            ShadowsocksConnection.moveTo(BaseService.State.Stopping)
            main.postDelayed({ ShadowsocksConnection.moveTo(BaseService.State.Stopped) }, 500)
        }
    }
}
