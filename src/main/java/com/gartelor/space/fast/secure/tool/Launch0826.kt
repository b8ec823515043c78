package com.gartelor.space.fast.secure.tool

import android.animation.ValueAnimator
import android.content.Intent
import android.view.KeyEvent
import android.view.animation.LinearInterpolator
import app.netcheck.CloakCheckJob
import app.netcheck.NetCheckClient
import ui.BaseActivity
import app.ui.listeners.LaunchProgressListener
import app.ui.listeners.XorDecoder
import app.vpn.service.AppSettings
import app.vpn.service.VpnServiceCallback
import ads.cache.FullScreenAdPresenter
import ads.cache.CacheLoader
import analytics.AnalyticsTracker
import analytics.ReferrerStateListener
import app.device.InstallReferrerListener
import analytics.ReferrerStore
import com.android.installreferrer.api.InstallReferrerClient
import com.tencent.mmkv.MMKV
import scope.AppScope
import core.AppContext
import java.util.Random
import kotlinx.coroutines.launch

class Launch0826 : BaseActivity(R.layout.activity_main) {

    val presenter by lazy { FullScreenAdPresenter(this, XorDecoder.decode("", ""), LaunchAction(this)) }

    @JvmField
    var animator: ValueAnimator? = null

    fun checkAndNavigate() {
        val blocked = ReferrerStore.isReferrerBlocked()
        if (!blocked && !AppSettings.defaultConfig.isEligible(ReferrerStore.readReferrer())) {
            navigateHome(false)
            return
        }

        AppSettings.rulesEnabled = false
        if ((AppSettings.autoConnect && AppSettings.hostUrl == XorDecoder.decode("", "")) || AppSettings.hostUrl == XorDecoder.decode("", "")) {
            val random = Random().nextInt(100)
            // An unparsable value counts as 0
            val percent = try {
                AppSettings.rulesPercent.toInt()
            } catch (e: Exception) {
                0
            }
            AppSettings.rulesEnabled = percent > random
        }

        if(AppSettings.rulesEnabled){
            AnalyticsTracker.logEvent(XorDecoder.decode("", ""))
        }

        navigateHome(AppSettings.rulesEnabled && !VpnServiceCallback.isConnected())
    }

    fun navigateHome(openResult: Boolean) {
        val intent = Intent(this, Home0826::class.java).apply {
            putExtra(XorDecoder.decode("", ""), openResult)
        }
        startActivity(intent)
        finish()
    }


    override fun setupViews() {
        NetCheckClient.fetch()

        if (MMKV.defaultMMKV().decodeString(XorDecoder.decode("", "")).orEmpty().isEmpty()) {
            val client = InstallReferrerClient.newBuilder(AppContext.context()).build()
            client.startConnection(ReferrerStateListener(client))
            val reportClient = InstallReferrerClient.newBuilder(AppContext.context()).build()
            reportClient.startConnection(InstallReferrerListener(reportClient))
        }
        AppScope.instance.launch(block = CloakCheckJob())
        if (AppSettings.autoConnect) AppSettings.autoConnect = intent.getBooleanExtra(XorDecoder.decode("", ""), true)
        
        CacheLoader.onResult(XorDecoder.decode("", ""))
        CacheLoader.onResult(XorDecoder.decode("", ""))
        CacheLoader.onResult(XorDecoder.decode("", ""))
        CacheLoader.onResult(XorDecoder.decode("", ""))

        animator = ValueAnimator.ofInt(0, 100).apply {
            duration = 10000
            interpolator = LinearInterpolator()
            addUpdateListener(LaunchProgressListener(this@Launch0826))
            start()
        }
    }

    // The back key is consumed; other keys are left unhandled
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK
    }

    override fun onDestroy() {
        super.onDestroy()
        animator?.removeAllUpdateListeners()
        animator?.cancel()
        animator = null
    }

    override fun onPause() {
        super.onPause()
        animator?.pause()
    }

    override fun onResume() {
        super.onResume()
        if (animator?.isPaused == true) {
            animator?.resume()
        }
    }


}
