/*
 * Splash screen that starts background setup and then forwards to Home0826. initView sends the
 * config request unless ConfigManager.requested is already set, starts an install-referrer lookup
 * when none is stored, fetches remote config in the background, preloads four ad slots and runs a
 * ten-second 0 to 100 animation with LaunchUpdateListener. navigateNext uses the stored referrer,
 * the cold-start flag and a percentage roll to decide whether Home0826 should auto-connect.
 */
package com.demo.energy

import android.animation.ValueAnimator
import android.content.Intent
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.view.animation.LinearInterpolator
import ads.AdTracker
import ads.ConnectAdManager
import analytics.Analytics
import analytics.ReferrerListener
import com.android.installreferrer.api.InstallReferrerClient
import com.gartelor.space.fast.secure.tool.R
import com.lzy.okgo.OkGo
import com.tencent.mmkv.MMKV
import common.AppContext
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import net.ApiCallback
import net.RemoteConfig
import ui.BaseActivity
import ui.LaunchUpdateListener
import vpn.AppConfig
import vpn.ConfigManager
import vpn.VpnManager
import java.util.Locale
import java.util.Random

class Launch0826 : BaseActivity(R.layout.activity_main) {

    val viewCache: MutableMap<Int, View> = LinkedHashMap()
    val openAdManager by lazy {
        ConnectAdManager(this, "energy_open", OpenAdCallback(this))
    }
    var progressAnimator: ValueAnimator? = null

    override fun initView() {
        if (!ConfigManager.requested) {
            ConfigManager.requested = true
            val request = OkGo.get<Any>("https://api.vpnservice.example/qawj/ssd/")
                .headers("ALP", Locale.getDefault().country)
                .headers("QWS", AppContext.get().packageName)
            val context = AppContext.get()
            // The emulator's well-known shared id is sent as empty
            val androidId = try {
                val id: String = Settings.Secure.getString(context.contentResolver, "android_id")
                if (id == "9774d56d682e549c") "" else id
            } catch (e: Exception) {
                ""
            }
            request.headers("AKN", androidId).execute(ApiCallback())
        }

        // The referrer is looked up only while nothing is stored under "referrer_energy";
        // ReferrerListener receives the client.
        if (MMKV.defaultMMKV().decodeString("referrer_energy").orEmpty().isEmpty()) {
            val client = InstallReferrerClient.newBuilder(AppContext.get()).build()
            client.startConnection(ReferrerListener(client))
        }

        GlobalScope.launch { RemoteConfig.fetch() }

        AppConfig.apply {
            // isColdStart moves only from true to the "cold" extra, which defaults to true; once
            // false, this code never sets it back.
            if (isColdStart) {
                isColdStart = intent.getBooleanExtra("cold", true)
            }
        }

        AdTracker.preload("energy_open")
        AdTracker.preload("energy_home")
        AdTracker.preload("energy_result")
        AdTracker.preload("energy_connect")

        ValueAnimator.ofInt(0, 100).apply {
            duration = 10000
            interpolator = LinearInterpolator()
            addUpdateListener(LaunchUpdateListener(this@Launch0826))
            start()
        }.also { progressAnimator = it }
    }

    fun navigateNext() {
        val ref = MMKV.defaultMMKV().decodeString("referrer_energy").orEmpty()
        val blocked = !AppConfig.referrerFilter.matches(ref) && !AppConfig.referrerFilter.matches(
            MMKV.defaultMMKV().decodeString("referrer_energy").orEmpty()
        )
        // A referrer that the filter does not match opens Home with auto-connect off and skips the
        // roll.
        if (blocked) {
            startActivity(Intent(this, Home0826::class.java)
                .putExtra("autoConnect", false))
            finish()
            return
        }

        AppConfig.showDefine = false
        // && binds before ||, so mode "2" always rolls, while mode "1" rolls only on a cold start.
        if (AppConfig.isColdStart && AppConfig.autoConnectMode == "1" || AppConfig.autoConnectMode == "2") {
            // roll is 0..99, and the check passes when percent > roll. For example, a percent of
            // 30 passes for 30 of 100 rolls. A percent of 0 or an unparseable one never passes.
            val roll = Random().nextInt(100)
            AppConfig.showDefine = (try {
                AppConfig.autoConnectPercent.toInt()
            } catch (e: Exception) {
                0
            }) > roll
        }

        if (AppConfig.showDefine) {
            Analytics.logEvent("energy_b_define")
        }

        // Auto-connect is asked for only when the roll passed and the VPN is not already running.
        val autoConnect = AppConfig.showDefine && !VpnManager.isRunning
        startActivity(Intent(this, Home0826::class.java).putExtra("autoConnect", autoConnect))
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Listeners are removed before cancel, so no update reaches the finished activity.
        progressAnimator?.let {
            it.removeAllUpdateListeners()
            it.cancel()
        }
        progressAnimator = null
    }

    override fun onPause() {
        super.onPause()
        // Pausing in the background and resuming only a paused animator keeps time spent away from
        // counting toward the ten seconds.
        progressAnimator?.pause()
    }

    override fun onResume() {
        super.onResume()
        progressAnimator?.let { if (it.isPaused) it.resume() }
    }

    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    /**
     * Because super is not called, the Back key never reaches the default handling that would
     * close the splash; every other key returns false.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean = keyCode == KeyEvent.KEYCODE_BACK
}
