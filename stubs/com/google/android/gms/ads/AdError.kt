// Stand-in for AdMob's AdError and LoadAdError (see MobileAds.kt).
package com.google.android.gms.ads

open class AdError(val code: Int, val message: String, val domain: String = "com.google.android.gms.ads")

class LoadAdError(code: Int, message: String) : AdError(code, message)
