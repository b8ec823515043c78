// Stand-ins for AdMob's NativeAdView and MediaView (see MobileAds.kt): plain views that hold the
// views and the ad given to them.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

class NativeAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var mediaView: MediaView? = null
    var headlineView: View? = null
    var bodyView: View? = null
    var iconView: View? = null
    var callToActionView: View? = null
    private var nativeAd: NativeAd? = null

    /**
     * This only stores the ad, while AdMob's view also tracks clicks and impressions on the given
     * views.
     */
    fun setNativeAd(ad: NativeAd) {
        nativeAd = ad
    }
}

class MediaView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var content: MediaContent? = null
    private var scaleType: ImageView.ScaleType? = null

    fun setMediaContent(mediaContent: MediaContent) {
        content = mediaContent
    }

    fun setImageScaleType(imageScaleType: ImageView.ScaleType) {
        scaleType = imageScaleType
    }
}
