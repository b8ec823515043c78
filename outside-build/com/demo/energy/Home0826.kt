/*
 * Drives the main VPN screen: taps and an autoConnect intent lead to a VPN start or stop, a
 * ten-second progress bar runs, and the outcome is checked and shown. The connect path is
 * toggleConnection, then requestConnect, which may wait for the server list, then startConnecting;
 * a stop goes straight from toggleConnection to VpnManager. The idle flag blocks overlapping
 * requests and is set back to true in onConnectResult and on every early exit. The activity
 * registers itself on the shared VpnManager and TimeTicker objects in initView, and onDestroy
 * clears them.
 */
package com.demo.energy

import android.animation.ValueAnimator
import android.content.Intent
import android.net.ConnectivityManager
import android.net.VpnService
import android.provider.Settings
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.drawerlayout.widget.DrawerLayout
import ads.AdRegistry
import ads.AdTracker
import ads.ConnectAdManager
import analytics.Analytics
import app.App
import com.airbnb.lottie.LottieAnimationView
import com.gartelor.space.fast.secure.tool.R
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.utils.StartService
import com.lzy.okgo.OkGo
import common.AppContext
import dialog.LoadingDialog
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import nativead.AdHelper
import net.ApiCallback
import ui.BaseActivity
import ui.GuideClickListener
import ui.HomeClickListener
import ui.HomeClickListenerAlt
import ui.PolicyDialogListener
import ui.ProgressUpdateListener
import ui.StartServiceCallback
import util.AppState
import util.ServerUtils
import vpn.AppConfig
import vpn.ConfigCallback
import vpn.ConfigManager
import vpn.TimeTicker
import vpn.VpnManager
import java.util.Locale

class Home0826 : BaseActivity(R.layout.activity_home0826),
    VpnManager.VpnStateListener, TimeTicker.TimeListener {

    /**
     * Views cached by layout id and filled lazily by findCachedView; an id whose lookup returns
     * null is not stored, so it is searched again on the next call.
     */
    val viewCache: MutableMap<Int, View> = LinkedHashMap()
    val homeAdManager by lazy { AdHelper(this, "energy_home") }
    val connectAdManager by lazy { ConnectAdManager(this, "energy_connect", ConnectCallback(this)) }
    /**
     * The result of the VPN permission request goes to StartServiceCallback.
     */
    val vpnPermissionLauncher = registerForActivityResult(StartService(), StartServiceCallback(this))
    var vpnPending = false
    var autoConnect = false
    var progressAnimator: ValueAnimator? = null
    /**
     * True while no connect or disconnect is in progress; toggleConnection and onBackPressed do
     * nothing while it is false.
     */
    var idle = true
    /**
     * Holds the direction of the latest request, not the live VPN state: startProgressAnimation
     * sets it, and isServiceActive and onConnectResult read it to pick which outcome to check and
     * which texts to show.
     */
    var connected = true

    override fun initView() {
        immersionBar?.statusBarView(findCachedView(com.github.shadowsocks.core.R.id.top))?.init()

        // Binds the service and makes this activity the shared manager's activity and state
        // listener; onDestroy undoes each of these steps.
        VpnManager.activity = this
        VpnManager.connector.connect(this, VpnManager)
        VpnManager.statusListener = this
        updateServerInfo()
        TimeTicker.timeListener = this

        (findCachedView(R.id.iv_set) as AppCompatImageView).setOnClickListener(HomeClickListener(this, 0))
        (findCachedView(R.id.iv_server) as AppCompatImageView).setOnClickListener(HomeClickListenerAlt(this, 0))
        (findCachedView(R.id.tv_connect_text) as AppCompatTextView).setOnClickListener(HomeClickListener(this, 1))
        (findCachedView(R.id.llc_agree) as LinearLayoutCompat).setOnClickListener(HomeClickListenerAlt(this, 1))
        (findCachedView(R.id.llc_share) as LinearLayoutCompat).setOnClickListener(HomeClickListener(this, 2))
        (findCachedView(R.id.iv_home_bg) as AppCompatImageView).setOnClickListener(HomeClickListenerAlt(this, 2))
        // The guide overlay gets one shared listener object, while the other views get
        // per-activity listener instances tagged with an index.
        findCachedView(R.id.guide_view)!!.setOnClickListener(GuideClickListener)
        (findCachedView(R.id.guide_lottie_view) as LottieAnimationView).setOnClickListener(HomeClickListener(this, 3))

        // With the VPN already running, the first-run guide is hidden before any autoConnect click
        // can happen.
        if (VpnManager.isRunning) {
            hideGuide()
        }
        // Handles the launch intent; later intents arrive through onNewIntent.
        handleIntent(intent)
    }

    override fun onConnected() {
        (findCachedView(R.id.tv_connect_text) as AppCompatTextView).text = "Connected"
        (findCachedView(R.id.progress_home) as ProgressBar).progress = 100
    }

    override fun resetConnectState() {
        // Labels are reset only when no request is running, so a late callback cannot overwrite
        // "Connecting…" or "Stopping...".
        if (idle) {
            (findCachedView(R.id.tv_connect_text) as AppCompatTextView).text = "Connect"
            setConnectTime("00:00:00")
        }
    }

    override fun setConnectTime(time: String) {
        (findCachedView(R.id.tv_connect_time) as AppCompatTextView).text = time
    }

    /**
     * Animates 0 to 100 over 10000 ms with linear timing, so the bar gains 1 every 100 ms;
     * ProgressUpdateListener gets each value along with the direction, and progressAnimator is
     * kept so onDestroy can cancel it.
     */
    fun startProgressAnimation(connecting: Boolean) {
        connected = connecting
        ValueAnimator.ofInt(0, 100).apply {
            duration = 10000
            interpolator = LinearInterpolator()
            addUpdateListener(ProgressUpdateListener(connecting, this@Home0826))
            start()
        }.also { progressAnimator = it }
    }

    fun handleIntent(intent: Intent) {
        // Performs a click on the connect label, so an auto-connect follows the same path as a
        // tap; the flag makes startConnecting skip the click event.
        if (intent.getBooleanExtra("autoConnect", false)) {
            autoConnect = true
            (findCachedView(R.id.tv_connect_text) as AppCompatTextView).performClick()
        }
    }

    /**
     * Success updates the label and may open the result page; failure shows a toast and clears the
     * label, time and progress. Both branches set idle back to true.
     */
    fun onConnectResult(showResult: Boolean) {
        if (isServiceActive()) {
            if (connected) {
                (findCachedView(R.id.tv_connect_text) as AppCompatTextView).text = "Connected"
            } else {
                (findCachedView(R.id.tv_connect_text) as AppCompatTextView).text = "Connect"
                // Reloads the flag and name from VpnManager.serverInfo after a stop.
                updateServerInfo()
                setConnectTime("00:00:00")
            }
            if (showResult) showResultPage()
            idle = true
        } else {
            // Only a failed connect is logged; a failed disconnect only shows the toast.
            if (connected) Analytics.logEvent("energy_fail")
            Toast.makeText(this, if (connected) "Connect Fail" else "Disconnect Fail", Toast.LENGTH_LONG).show()
            (findCachedView(R.id.tv_connect_text) as AppCompatTextView).text = "Connect"
            setConnectTime("00:00:00")
            (findCachedView(R.id.progress_home) as ProgressBar).progress = 0
            idle = true
        }
    }

    /**
     * A fast-server choice needs the server list. If the list is empty, a config request is sent
     * unless one was already sent, and a LoadingDialog is shown holding hasFast inside a
     * ConfigCallback. If the list is not empty, connecting starts at once.
     */
    fun requestConnect() {
        if (VpnManager.serverInfo.isFast) {
            val hasFast: (Boolean) -> Unit = { fast ->
                if (fast) {
                    startConnecting()
                } else {
                    // No VPN start happens on this branch, so idle must be released here or later
                    // taps would be ignored.
                    idle = true
                }
            }
            if (ConfigManager.serverList.isEmpty()) {
                // The flag is shared with Launch0826, so no new request is sent if the launch
                // screen already sent one.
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
                    // Headers carry the device country, the package name and the Android id;
                    // ApiCallback receives the response.
                    request.headers("AKN", androidId).execute(ApiCallback())
                }
                LoadingDialog(ConfigCallback(hasFast)).show(supportFragmentManager, "LoadingDialog")
            } else {
                hasFast(true)
            }
        } else {
            startConnecting()
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 826 is handled: "ac" = "con" refreshes server info and connects, "dis"
        // disconnects, and any other value does nothing.
        if (requestCode == 826) {
            when (data?.getStringExtra("ac")) {
                "con" -> { updateServerInfo(); toggleConnection(true, fromResult = false) }
                "dis" -> toggleConnection(false, fromResult = false)
            }
        }
    }

    override fun onBackPressed() {
        // Back is ignored while a request runs; while the guide is visible, the first press only
        // hides the guide.
        if (!idle) return
        if ((findCachedView(R.id.guide_lottie_view) as LottieAnimationView).visibility == View.VISIBLE) {
            hideGuide(); return
        }
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The service binding is released while the activity reference still exists, because
        // disconnect needs it.
        VpnManager.activity?.let { VpnManager.connector.disconnect(it) }
        VpnManager.activity = null
        VpnManager.statusListener = null
        TimeTicker.timeListener = null
        // Update listeners are removed before cancel, so no further progress value reaches this
        // destroyed activity.
        progressAnimator?.removeAllUpdateListeners(); progressAnimator?.cancel(); progressAnimator = null
        // Raises the flag that makes onResume reload the home ad on the next Home screen.
        AppState.refreshAds = true
        homeAdManager.onDestroy()
        // Launch0826 rewrites isColdStart only while it is true, so later launches count as warm
        // starts.
        AppConfig.isColdStart = false
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let(::handleIntent)
    }

    override fun onResume() {
        super.onResume()
        if (AppState.refreshAds) {
            // Shows or hides the ad slot by remote setting, and then resumes the ad helper.
            findCachedView(R.id.home_ad)!!.visibility =
                if (AppConfig.isAdEnabled("energy_home")) View.VISIBLE else View.GONE
            homeAdManager.onResume()
        }
    }

    /**
     * For a connect, success means the VPN is running; for a disconnect, it means the state has
     * reached Stopped.
     */
    fun isServiceActive(): Boolean = if (connected) VpnManager.isRunning else VpnManager.state == BaseService.State.Stopped

    /**
     * Guards run in order: a policy block shows a dialog, a disconnect from the result flow is
     * dropped, the guide is hidden, then a running request or an open drawer ends the call. Only
     * after these is idle taken, so each later early exit must restore it.
     */
    fun toggleConnection(connect: Boolean, fromResult: Boolean) {
        if (AppConfig.policyBlocked) {
            AlertDialog.Builder(this).apply {
                setMessage("Due to the policy reason , this service is not available in your country")
                setPositiveButton("confirm", PolicyDialogListener(this@Home0826))
            }.show()
            return
        }
        if (fromResult && !connect) return

        hideGuide()
        if (!idle || (findCachedView(R.id.drawer) as DrawerLayout).isOpen) return
        idle = false
        // Result and connect ads are preloaded at the start of either direction, so they can be
        // ready when the request finishes.
        AdTracker.preload("energy_result")
        AdTracker.preload("energy_connect")

        if (connect) {
            val connectivityManager = getSystemService("connectivity") as ConnectivityManager
            val networkInfo = connectivityManager.activeNetworkInfo
            // 0 = mobile, 2 = wifi, 1 = no usable network
            val networkType = if (networkInfo != null && networkInfo.isConnected) {
                when (networkInfo.type) {
                    ConnectivityManager.TYPE_WIFI -> 2
                    ConnectivityManager.TYPE_MOBILE -> 0
                    else -> 1
                }
            } else {
                1
            }
            // Example: with wifi off and no mobile data, networkType is 1, the dialog appears and
            // idle is released.
            if (networkType == 1) {
                AlertDialog.Builder(this).apply {
                    setMessage("You are not currently connected to the network")
                    setPositiveButton("sure", null)
                }.show()
                idle = true; return
            }
            // A non-null intent from prepare means VPN permission is missing; the launcher asks
            // for it, vpnPending marks the wait, and the result goes to StartServiceCallback.
            if (VpnService.prepare(this) != null) { vpnPending = true; vpnPermissionLauncher.launch(null); return }
            requestConnect()
        } else {
            (findCachedView(R.id.tv_connect_text) as AppCompatTextView).text = "Stopping..."
            // Each of these four ad slots is preloaded again if it has no cached ad or its ad has
            // expired.
            arrayOf("energy_home", "energy_result", "energy_connect", "energy_back").forEach { feature ->
                val cached = AdRegistry.cache[feature]
                if (cached?.ad == null || cached.isExpired()) AdTracker.preload(feature)
            }
            // The state is set on the main thread before the background stop begins, so
            // isServiceActive and listeners see Stopping at once.
            VpnManager.state = BaseService.State.Stopping
            GlobalScope.launch { VpnManager.stopVpn() }
            startProgressAnimation(connecting = false)
        }
    }

    fun hideGuide() {
        findCachedView(R.id.guide_view)!!.visibility = View.GONE
        (findCachedView(R.id.guide_lottie_view) as LottieAnimationView).visibility = View.GONE
    }

    /**
     * The result page opens only when AppState allows it and the first live activity that App
     * tracks is a Home0826, compared by class name; "con" tells the page which direction finished.
     */
    fun showResultPage() {
        if (!AppState.showResult) return
        val act = App.instance.activities().firstOrNull { activity ->
            activity != null && !activity.isFinishing && !activity.isDestroyed
        }
        if (act?.javaClass?.name == Home0826::class.java.name) {
            startActivity(Intent(this, Result0826::class.java).putExtra("con", connected))
        }
    }

    fun updateServerInfo() {
        val server = VpnManager.serverInfo
        (findCachedView(R.id.iv_server_flag) as AppCompatImageView).setImageResource(ServerUtils.flagRes(server))
        (findCachedView(R.id.iv_server_name) as AppCompatTextView).text = ServerUtils.displayName(server)
    }

    /**
     * Order matters: the click event is logged only for manual taps, autoConnect is copied to
     * VpnManager before it is cleared, the state becomes Connecting before the background start,
     * and the elapsed time is zeroed.
     */
    fun startConnecting() {
        if (!autoConnect) Analytics.logEvent("energy_cli")
        Analytics.logEvent("energy_con_det")
        VpnManager.autoConnect = autoConnect
        VpnManager.state = BaseService.State.Connecting
        GlobalScope.launch { VpnManager.startVpn() }
        TimeTicker.elapsed = 0L
        (findCachedView(R.id.tv_connect_text) as AppCompatTextView).text = "Connecting…"
        autoConnect = false
        startProgressAnimation(connecting = true)
    }

    /**
     * Returns null for ids missing from the layout; callers cast the result or apply !!.
     */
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
}
