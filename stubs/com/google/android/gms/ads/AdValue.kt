// Stand-in for AdMob's AdValue, the revenue of a paid ad event (see MobileAds.kt).
package com.google.android.gms.ads

class AdValue(val precisionType: Int, val currencyCode: String, val valueMicros: Long)
