// Stand-in for AdMob's full-screen ad activity (see MobileAds.kt).
package com.google.android.gms.ads

import android.app.Activity

/**
 * Shows nothing, unlike the real ad activity.
 */
class AdActivity : Activity()
