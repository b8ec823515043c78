// Stand-in for AdMob's callback types (see MobileAds.kt).
package com.google.android.gms.ads

/**
 * Unlike AdMob's class, this one has no onAdClicked or onAdImpression callback.
 */
abstract class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
}

abstract class AdLoadCallback<AdT> {
    open fun onAdLoaded(ad: AdT) {}
    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}

abstract class AdListener {
    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}

fun interface OnPaidEventListener {
    fun onPaidEvent(adValue: AdValue)
}
