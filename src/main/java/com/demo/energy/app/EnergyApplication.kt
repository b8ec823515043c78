/*
 * Sets up the app when its process starts. Every process stores the Application in AppContext and
 * initializes Core with Home0826 and MMKV. Only the process named after the package goes on to
 * createFb. That step starts Firebase and Mobile Ads and tracks activity lifecycles. It also
 * starts the region check, either directly or through an OkGo IP lookup, fetches remote config,
 * and on API levels below 30 registers a package-added receiver.
 */
package com.demo.energy.app

import android.app.ActivityManager
import android.app.Application
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Process
import android.util.Log
import android.webkit.WebSettings
import app.core.AppLifecycleTracker
import app.core.PackageReceiver
import app.netcheck.IpCallback
import app.netcheck.NetCheckClient
import app.vpn.service.RegionCheckAction
import com.gartelor.space.fast.secure.tool.Home0826
import com.github.shadowsocks.Core
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lzy.okgo.OkGo
import com.tencent.mmkv.MMKV
import core.AppContext
import netcheck.NetCheckConfig

class EnergyApplication: Application() {
    override fun onCreate() {
        super.onCreate()
        // Assigned before anything else because createFb's IP lookup reads AppContext.instance to
        // build the User-Agent header.
        AppContext.instance = this
        Core.init(this,Home0826::class)
        MMKV.initialize(this)
        // Any process whose name differs from packageName, including when getProcessName finds no
        // matching pid, skips createFb entirely.
        if (getProcessName(Process.myPid()) == packageName) {
            createFb()
        }
    }

    private fun createFb() {
        FirebaseApp.initializeApp(this)
        MobileAds.initialize(this)
        registerActivityLifecycleCallbacks(AppLifecycleTracker())
        // Reuse the cached IP info if present, otherwise look it up first
        if (NetCheckClient.ipInfo.length > 0) {
            RegionCheckAction.invoke()
        } else {
            // Without cached IP info, RegionCheckAction is not invoked here but handed to
            // IpCallback together with the lookup request.
            OkGo.get<String>(NetCheckConfig.ipLookupUrl)
                .headers("User-Agent", WebSettings.getDefaultUserAgent(AppContext.instance))
                .execute(IpCallback(RegionCheckAction))
        }
        val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        // Completion only logs; on success task.result reports whether fetched values were
        // activated, on failure the exception is logged and nothing else happens.
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener { task: Task<Boolean> ->
            if (task.isSuccessful) {
                Log.d("EnergyApplication", "create ${task.result}")
            } else {
                Log.d("EnergyApplication", "create error ${task.exception}")
            }
        }
        if (NetCheckClient.ipInfo.length > 0) {
            RegionCheckAction.invoke()
        } else {
            OkGo.get<String>(NetCheckConfig.ipLookupUrl)
                .headers("User-Agent", WebSettings.getDefaultUserAgent(AppContext.instance))
                .execute(IpCallback(RegionCheckAction))
        }
        val action = IntentFilter()
        // From API level 30 upward no package-added receiver is registered here at all.
        if (Build.VERSION.SDK_INT < 30) {
            action.addAction(Intent.ACTION_PACKAGE_ADDED)
            action.addDataScheme("package")
            registerReceiver(PackageReceiver(), action)
        }
    }

    /**
     * Walks the running app processes looking for a matching pid and returns that process's name,
     * or an empty string when none matches.
     */
    private fun getProcessName(pid: Int): String? {
        val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val list = am.runningAppProcesses
        for (process in list) {
            if (process.pid == pid) {
                return process.processName
            }
        }
        return ""
    }
}
