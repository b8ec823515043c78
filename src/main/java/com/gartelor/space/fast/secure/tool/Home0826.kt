/*
 * Drives a home screen that starts or stops a proxy or VPN connection. A tap on the connect text
 * leads to startConnect, which either checks the network and VPN consent before starting the
 * service, or stops the service. Both paths run a ten-second progress animation, and
 * refreshConnectState later judges the outcome, using vpnMode to know which direction was
 * attempted. canConnect works as a busy flag: it is cleared when an attempt begins and set back
 * when the attempt ends or is abandoned. setupViews registers the activity with VpnServiceCallback
 * and TimerState, and onDestroy clears those registrations.
 */
package com.gartelor.space.fast.secure.tool

import android.animation.ValueAnimator
import android.content.Intent
import android.net.ConnectivityManager
import android.net.VpnService
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.ads.nativead.NativeAdPresenter
import ads.cache.AdCache
import ads.cache.FullScreenAdPresenter
import ads.cache.CacheLoader
import app.core.AppState
import app.core.CountryFlag
import app.netcheck.NetCheckClient
import app.ui.dialog.LoadingDialog
import app.ui.listeners.ActionClickListener
import app.ui.listeners.FinishDialogListener
import app.ui.listeners.HomeClickListener
import app.ui.listeners.NoOpClickListener
import app.ui.listeners.HomeProgressListener
import app.ui.listeners.ResultCallback
import app.ui.listeners.XorDecoder
import app.vpn.service.AppSettings
import app.vpn.service.ConnectCoroutine
import app.vpn.service.FalseCallbackAction
import app.vpn.service.ProfileParser
import app.vpn.service.stopServiceCoroutine
import app.vpn.service.TimerState
import app.vpn.service.VpnServiceCallback
import analytics.AnalyticsTracker
import com.airbnb.lottie.LottieAnimationView
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.utils.StartService
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import activities.ActivityStack
import ui.BaseActivity

class Home0826 : BaseActivity(R.layout.activity_home0826), VpnServiceCallback.ServiceListener, TimerState.TickListener {

    val adManager by lazy {
        NativeAdPresenter(this, XorDecoder.decode("", ""))
    }
    val adPresenter by lazy {
        FullScreenAdPresenter(this, XorDecoder.decode("", ""), HomeBackAction(this))
    }

    @JvmField
    var animator: ValueAnimator? = null
    /**
     * Set when an intent asks for a connection; startConnection reads it to skip one analytics
     * event and to set reloadAdsOnConnect, then resets it.
     */
    var autoStart = false

    /**
     * Set just before the VPN consent request is launched, marking that a connection is waiting on
     * that result.
     */
    @JvmField
    var vpnPending = false
    /**
     * False from the start of a connect or disconnect attempt until that attempt ends; while
     * false, new taps, back presses and onDisconnected text updates are ignored.
     */
    @JvmField
    var canConnect = true
    /**
     * Direction of the latest progress animation: true while connecting, false while
     * disconnecting; isConnected and the result page both read it.
     */
    var vpnMode: Boolean = true

    /**
     * Launched with null input; the consent outcome is delivered to ResultCallback.
     */
    val vpnLauncher = registerForActivityResult(StartService(), ResultCallback(this))

    fun hideGuide() {
        findViewById<View>(R.id.guide_view).visibility = View.GONE
        findViewById<LottieAnimationView>(R.id.guide_lottie_view).visibility = View.GONE
    }

    /**
     * Judges the attempt given by vpnMode: success shows the connected or stopped text, and
     * failure shows a long toast and resets the text, timer and progress bar to 0. Both branches
     * set canConnect back so a new attempt can begin.
     */
    fun refreshConnectState(showAd: Boolean) {
        if (isConnected()) {
            if (vpnMode) {
                findViewById<AppCompatTextView>(R.id.tv_connect_text).text = XorDecoder.decode("", "")
            } else {
                findViewById<AppCompatTextView>(R.id.tv_connect_text).text = XorDecoder.decode("", "")
                updateServerDisplay()
                onTick(XorDecoder.decode("", ""))
            }
            // The result page opens only after a successful change, and only when the caller asks
            // for it.
            if (showAd) {
                openResultPage()
            }
            canConnect = true
        } else {
            if (vpnMode) {
                AnalyticsTracker.logEvent(XorDecoder.decode("", ""))
            }
            Toast.makeText(this, XorDecoder.decode(if (vpnMode) "" else "", if (vpnMode) "" else ""),
                Toast.LENGTH_LONG).show()
            findViewById<AppCompatTextView>(R.id.tv_connect_text).text = XorDecoder.decode("", "")
            onTick(XorDecoder.decode("", ""))
            findViewById<ProgressBar>(R.id.progress_home).progress = 0
            canConnect = true
        }
    }

    /**
     * Checks run in order: the region restriction dialog, which finishes the activity, then the
     * ad-only early return, then the busy and drawer guard, and only then the connect or
     * disconnect work.
     */
    fun startConnect(vpn: Boolean, showAd: Boolean) {
        if (AppSettings.regionRestricted) {
            val message = XorDecoder.decode("", "")
            val ok = XorDecoder.decode("", "")
            AlertDialog.Builder(this).setMessage(message)
                .setPositiveButton(ok, FinishDialogListener(this)).show()
            return
        }
        // A request that wants an ad while disconnecting returns without touching the guide or the
        // busy flag.
        if (showAd && !vpn) return
        hideGuide()
        // Ignored while another attempt is running or while the side drawer is open.
        if (canConnect && !findViewById<DrawerLayout>(R.id.drawer).isOpen) {
            canConnect = false
            CacheLoader.onResult(XorDecoder.decode("", ""))
            CacheLoader.onResult(XorDecoder.decode("", ""))

            if (vpn) {

                val manager =
                    getSystemService(XorDecoder.decode("", "")) as ConnectivityManager
                val networkInfo = manager.activeNetworkInfo

                // 网络类型标识
                var networkType = 2 // 0=mobile, 1=未连接或其他, 2=wifi

                // Only Wi-Fi and mobile count as usable; for example, a connected Ethernet network
                // maps to 1 and gets the same dialog as no network.
                if (networkInfo != null && networkInfo.isConnected) {
                    networkType = when (networkInfo.type) {
                        ConnectivityManager.TYPE_WIFI -> 2
                        ConnectivityManager.TYPE_MOBILE -> 0
                        else -> 1
                    }
                } else {
                    networkType = 1
                }

                // 处理断网情况
                if (networkType == 1) {
                    AlertDialog.Builder(this)
                        .setMessage(
                            XorDecoder.decode("", "")
                        )
                        .setPositiveButton(
                            XorDecoder.decode("", ""), null
                        )
                        .show()
                    // No attempt started, so the busy flag is released right away.
                    canConnect = true
                    return
                }
                // A non-null prepare result means the user has not yet granted VPN consent, so the
                // consent screen is requested first; otherwise the connection proceeds at once.
                if (VpnService.prepare(this) != null) {
                    vpnPending = true
                    vpnLauncher.launch(null)
                } else {
                    showInterstitialThenConnect()
                }
            } else {
                findViewById<AppCompatTextView>(R.id.tv_connect_text).text = XorDecoder.decode("", "")
                // For each of the four ad cache tags, a reload is requested only when the entry
                // has no value or has expired.
                listOf(AdCache.TAG_LOAD, AdCache.TAG_TIMEOUT, AdCache.TAG_SHOW, AdCache.TAG_ERROR).forEach { key ->
                    val cached = AdCache.entries[key]
                    if (cached?.value == null || cached.isExpired) {
                        CacheLoader.onResult(key)
                    }
                }
                // The state reads Stopping before the stop coroutine runs, and the animation then
                // runs with vpnMode false, so success is later judged as reaching Stopped.
                VpnServiceCallback.state = BaseService.State.Stopping
                GlobalScope.launch { stopServiceCoroutine() }
                startProgressAnimation(false)
            }
        }
    }

    /**
     * Skipped while an attempt is in progress, so a disconnect event cannot overwrite the text the
     * animation is driving.
     */
    override fun onDisconnected() {
        if (canConnect) {
            findViewById<AppCompatTextView>(R.id.tv_connect_text).text = XorDecoder.decode("", "")
            onTick(XorDecoder.decode("", ""))
        }
    }

    /**
     * Reads a boolean extra that defaults to false; when it is true, the tap on the connect text
     * is simulated so the normal click path runs, with autoStart marking the start as automatic.
     */
    fun handleIntent(intent: Intent) {
        val shouldConnect = intent.getBooleanExtra(XorDecoder.decode("", ""), false)
        if (shouldConnect) {
            autoStart = true
            findViewById<AppCompatTextView>(R.id.tv_connect_text).performClick()
        }
    }

    override fun onTick(time: String) {
        findViewById<AppCompatTextView>(R.id.tv_connect_time).text = time
    }

    /**
     * Sets the state to Connecting before launching ConnectCoroutine, resets the elapsed timer to
     * 0, and starts the animation with vpnMode true.
     */
    fun startConnection() {
        if (!autoStart) {
            AnalyticsTracker.logEvent(XorDecoder.decode("", ""))
        }
        AnalyticsTracker.logEvent(XorDecoder.decode("", ""))
        VpnServiceCallback.reloadAdsOnConnect = autoStart
        VpnServiceCallback.state = BaseService.State.Connecting
        GlobalScope.launch(block = ConnectCoroutine())
        TimerState.elapsedSeconds = 0L
        findViewById<AppCompatTextView>(R.id.tv_connect_text).text = XorDecoder.decode("", "")
        autoStart = false
        startProgressAnimation(true)
    }

    /**
     * For request 826, the type extra picks between switching to a newly chosen server, which
     * refreshes the display and then connects, and disconnecting; a missing or unmatched extra
     * does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {

            826 -> {

                val type: String? = data?.getStringExtra(XorDecoder.decode("", ""))

                when (type) {
                    XorDecoder.decode("", "") -> {
                        updateServerDisplay()
                        startConnect(true, false)
                    }

                    XorDecoder.decode("", "") -> {
                        startConnect(false, false)
                    }
                }

            }


        }
    }

    /**
     * Back is ignored during an attempt; while the guide is visible, the first press only hides
     * it.
     */
    override fun onBackPressed() {
        if (!canConnect) return
        if (findViewById<LottieAnimationView>(R.id.guide_lottie_view).visibility == View.VISIBLE) {
            hideGuide()
            return
        }
        finish()
    }

    /**
     * Unbinds the service connection and clears the shared listener references so they no longer
     * point at this activity, stops the animator, and destroys the native ad.
     */
    override fun onDestroy() {
        super.onDestroy()
        VpnServiceCallback.boundActivity?.let { VpnServiceCallback.connection.disconnect(it) }
        VpnServiceCallback.boundActivity = null
        VpnServiceCallback.uiListener = null
        TimerState.listener = null
        animator?.removeAllUpdateListeners()
        animator?.cancel()
        animator = null
        AppState.homeLaunched = true
        adManager.destroy()
        AppSettings.autoConnect = false
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) handleIntent(intent)
    }

    /**
     * The ad slot is shown and loaded only once homeLaunched is set; matchesProxyRule decides
     * whether the slot is visible.
     */
    override fun onResume() {
        super.onResume()
        if (AppState.homeLaunched) {
            findViewById<View>(R.id.home_ad).visibility =
                if (AppSettings.matchesProxyRule(XorDecoder.decode("", ""))) View.VISIBLE else View.GONE
            adManager.load()
        }
    }

    override fun onConnected() {
        findViewById<AppCompatTextView>(R.id.tv_connect_text).text = XorDecoder.decode("", "")
        findViewById<ProgressBar>(R.id.progress_home).progress = 100
    }

    fun updateServerDisplay() {
        val profile = VpnServiceCallback.primaryProfile
        findViewById<AppCompatImageView>(R.id.iv_server_flag).setImageResource(CountryFlag.getFlagResId(profile))
        findViewById<AppCompatTextView>(R.id.iv_server_name).text = CountryFlag.fullLabel(profile)
    }

    /**
     * Reports success for the attempted direction: connecting succeeds when the service reports
     * connected, while disconnecting succeeds when the state is Stopped, so with vpnMode false a
     * Stopped state returns true.
     */
    fun isConnected(): Boolean {
        return if (vpnMode) VpnServiceCallback.isConnected()
        else VpnServiceCallback.state == BaseService.State.Stopped
    }

    /**
     * A placeholder primary profile needs a server list first. When no profiles are present, a
     * fetch starts if nothing has been loaded and a loading dialog reports the outcome to the
     * callback; true starts the connection and false releases the busy flag. Existing profiles
     * start the connection immediately.
     */
    fun showInterstitialThenConnect() {
        if (VpnServiceCallback.primaryProfile.isPlaceholder()) {
            val manager = supportFragmentManager
            val callback: (Boolean) -> Unit = { result ->
                if (result) startConnection() else canConnect = true
            }
            if (ProfileParser.profiles.isEmpty()) {
                if (!ProfileParser.loaded) NetCheckClient.fetch()
                LoadingDialog(FalseCallbackAction(callback)).show(manager, XorDecoder.decode("", ""))
            } else {
                callback(true)
            }
        } else {
            startConnection()
        }
    }

    /**
     * Counts from 0 to 100 linearly over 10000 ms, about 10 steps per second; the listener
     * receives the target direction together with this activity.
     */
    fun startProgressAnimation(targetVpn: Boolean) {
        vpnMode = targetVpn
        animator = ValueAnimator.ofInt(0, 100).apply {
            duration = 10000L
            interpolator = android.view.animation.LinearInterpolator()
            addUpdateListener(HomeProgressListener(targetVpn, this@Home0826))
            start()
        }
    }

    /**
     * Registers the activity with the shared service callback and timer before wiring the click
     * listeners, and handles the launch intent last so its simulated tap finds the connect
     * listener already set.
     */
    override fun setupViews() {
        immersionBar?.statusBarView(findViewById<View>(R.id.top))?.init()
        VpnServiceCallback.boundActivity = this
        VpnServiceCallback.connection.connect(this, VpnServiceCallback)
        VpnServiceCallback.uiListener = this
        updateServerDisplay()
        TimerState.listener = this
        findViewById<AppCompatImageView>(R.id.iv_set).setOnClickListener(ActionClickListener(this, 0))
        findViewById<AppCompatImageView>(R.id.iv_server).setOnClickListener(HomeClickListener(this, 0))
        findViewById<AppCompatTextView>(R.id.tv_connect_text).setOnClickListener(ActionClickListener(this, 1))
        findViewById<LinearLayoutCompat>(R.id.llc_agree).setOnClickListener(HomeClickListener(this, 1))
        findViewById<LinearLayoutCompat>(R.id.llc_share).setOnClickListener(ActionClickListener(this, 2))
        findViewById<AppCompatImageView>(R.id.iv_home_bg).setOnClickListener(HomeClickListener(this, 2))
        // The guide overlay consumes taps with a no-op listener so they do not reach the views
        // underneath.
        findViewById<View>(R.id.guide_view).setOnClickListener(NoOpClickListener.INSTANCE)
        findViewById<LottieAnimationView>(R.id.guide_lottie_view).setOnClickListener(ActionClickListener(this, 3))
        if (VpnServiceCallback.isConnected()) hideGuide()
        handleIntent(intent)
    }

    /**
     * Opens the result page only when the app is visible and the first live activity in the stack
     * is this screen, passing vpnMode so the page knows which direction finished.
     */
    fun openResultPage() {
        if (AppState.appVisible) {
            val activity = ActivityStack.instance.activities().firstOrNull { it != null && !it.isFinishing && !it.isDestroyed }
            if (activity?.javaClass?.name == Home0826::class.java.name) {
                val intent = Intent(this, Result0826::class.java)
                intent.putExtra(XorDecoder.decode("", ""), vpnMode)
                startActivity(intent)
            }
        }
    }
}
