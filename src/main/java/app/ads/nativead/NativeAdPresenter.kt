package app.ads.nativead

import ads.cache.AdCache
import ads.cache.CacheLoader
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import app.core.AppState
import app.ui.listeners.XorDecoder
import app.vpn.service.AppSettings
import com.gartelor.space.fast.secure.tool.R
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ui.BaseActivity

/**
 * Native Ad Presenter
 *
 * Polls the ad cache and binds a cached native ad into the host's ad view
 */
class NativeAdPresenter(
    @JvmField val host: BaseActivity,
    @JvmField val unitName: String
) : AdHolder(unitName, host) {

    @JvmField var nativeAd: NativeAd? = null
    @JvmField var loadingJob: Job? = null

    /**
     * Load Native Ad
     *
     * Requests an ad for this unit and polls the cache until one can be shown
     */
    fun load() {
        if(!AppSettings.isAllowed(unitName)) {
            return
        }

        CacheLoader.onResult(unitName)

        loadingJob?.let {
            cancelTask()
        }
        loadingJob = GlobalScope.launch(Dispatchers.Main) {
            // Short pause before the first check
            delay(300)

            // Stop when the host is not visible
            if(!host.isActive) return@launch

            while (coroutineContext[Job]?.isActive != false) {
                // Look up the cached ad for this unit
                val rawItem = AdCache.get(unitName)

                // Bind a cached native ad while the host is visible
                if(host.isActive && rawItem != null && rawItem is NativeAd) {
                    cancel()
                    this@NativeAdPresenter.nativeAd?.destroy()
                    nativeAd = rawItem

                    CacheLoader.logError(XorDecoder.decode("", "") + this@NativeAdPresenter.adUnitId)

                    val holder: NativeAdView = callback.findViewById(R.id.native_ad_view)

                    holder.mediaView = callback.findViewById<MediaView>(R.id.native_ad_cover)

                    // Show the media content when the ad has one
                    rawItem.mediaContent?.let { 
                        holder.mediaView?.apply {
                            setMediaContent(it)
                            setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                            outlineProvider = MediaOutlineProvider()
                        }
                    }
                    holder.headlineView = callback.findViewById(R.id.native_ad_title)
                    (holder.headlineView as AppCompatTextView).text = rawItem.headline

                    holder.bodyView = callback.findViewById(R.id.native_ad_desc)
                    (holder.bodyView as AppCompatTextView).text = rawItem.body

                    holder.iconView = callback.findViewById(R.id.native_ad_logo)
                    (holder.iconView as ImageFilterView).setImageDrawable(rawItem.icon?.drawable)

                    holder.callToActionView = callback.findViewById(R.id.native_ad_action)
                    (holder.callToActionView as AppCompatTextView).text = rawItem.callToAction
                    holder.setNativeAd(rawItem)

                    // Hide the default placeholder image
                    val defaultBg = callback.findViewById<AppCompatImageView>(R.id.home_ad_default)
                    defaultBg.visibility = View.GONE

                    if (this@NativeAdPresenter.adUnitId == XorDecoder.decode("", "")) {
                        AppState.homeLaunched = false
                    }

                    // Remove the shown ad from the cache
                    AdCache.entries.remove(this@NativeAdPresenter.adUnitId)

                    // Request the next ad for this unit
                    CacheLoader.onResult(this@NativeAdPresenter.adUnitId)
                }

                // Check again after a second
                delay(1000)
            }
        }
    }

    /**
     * Cancel Loading Task
     */
    fun cancelTask() {
        loadingJob?.cancel()
        loadingJob = null
    }

    /**
     * Stops polling and destroys the bound ad
     */
    fun destroy() {
        cancelTask()
        nativeAd?.destroy()
        nativeAd = null
    }
}
