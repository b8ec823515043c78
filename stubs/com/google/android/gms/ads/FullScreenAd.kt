// Stand-in for what AdMob's full-screen ads share (see MobileAds.kt): show() runs the content
// callback as the ad opens and, once the person closes it, as it is dismissed.
package com.google.android.gms.ads

import android.app.Activity
import android.os.Handler
import android.os.Looper

abstract class FullScreenAd(val adUnitId: String) {
    var fullScreenContentCallback: FullScreenContentCallback? = null
    var onPaidEventListener: OnPaidEventListener? = null
    val responseInfo = ResponseInfo(null)

    fun show(activity: Activity) {
        val callback = fullScreenContentCallback
        if (activity.isFinishing) {
            callback?.onAdFailedToShowFullScreenContent(AdError(4, "The activity is finishing"))
            return
        }
        callback?.onAdShowedFullScreenContent()
        // Dismissal is posted at once, while AdMob sends it only after the person closes the ad.
        Handler(Looper.getMainLooper()).post { callback?.onAdDismissedFullScreenContent() }
    }

    internal companion object {
        fun <T> deliver(ad: T, callback: AdLoadCallback<T>) {
            Handler(Looper.getMainLooper()).post { callback.onAdLoaded(ad) }
        }
    }
}
