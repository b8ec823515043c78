// Stand-in for AdMob's AdLoader for native ads (see MobileAds.kt): a load hands a NativeAd to the
// listener given to forNativeAd.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.nativead.NativeAd

class AdLoader private constructor(private val adUnitId: String, private val listener: NativeAd.OnNativeAdLoadedListener?) {
    class Builder(private val context: Context, private val adUnitId: String) {
        private var listener: NativeAd.OnNativeAdLoadedListener? = null

        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener) = apply { this.listener = listener }

        fun withAdListener(adListener: AdListener) = this

        fun build() = AdLoader(adUnitId, listener)
    }

    fun loadAd(request: AdRequest) {
        Handler(Looper.getMainLooper()).post { listener?.onNativeAdLoaded(NativeAd(adUnitId)) }
    }
}
