// Stand-in for AdMob's ResponseInfo (see MobileAds.kt).
package com.google.android.gms.ads

class ResponseInfo(val mediationAdapterClassName: String?)
