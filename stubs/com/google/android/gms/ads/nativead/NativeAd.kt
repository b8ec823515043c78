// Stand-in for AdMob's NativeAd (see MobileAds.kt): a plain ad with a headline, body, call to action
// and an icon in solid colour.
package com.google.android.gms.ads.nativead

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.ResponseInfo

class NativeAd(val adUnitId: String) {
    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(nativeAd: NativeAd)
    }

    class Image(val drawable: Drawable)

    /**
     * The texts and icon are fixed and media is null, where AdMob's come from each served ad.
     */
    val headline: String = "Sponsored"
    val body: String = "Ad $adUnitId"
    val callToAction: String = "Open"
    val icon: Image? = Image(ColorDrawable(Color.rgb(255, 193, 7)))
    val mediaContent: MediaContent? = null
    val responseInfo = ResponseInfo(null)
    var onPaidEventListener: OnPaidEventListener? = null

    fun destroy() {}
}

interface MediaContent
