// Stand-in for AdMob (com.google.android.gms.ads), an ad service that is not rebuilt here. Loads
// complete through the caller's callback with an ad object; no network is used.
package com.google.android.gms.ads

import android.content.Context

/**
 * Unlike AdMob's, initialize here does nothing.
 */
object MobileAds {
    @JvmStatic
    fun initialize(context: Context) {}
}
