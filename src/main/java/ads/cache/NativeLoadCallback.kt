/*
 * Handles a loaded native ad for a placement. It stores the runner's current source and endpoint
 * under that placement, attaches a PaymentTask so paid events are reported, and passes true with
 * the ad and its load time to callback. The time in that entry is what the cache's one-hour expiry
 * in AdsTest is measured from.
 */
package ads.cache

import app.ui.listeners.XorDecoder
import com.google.android.gms.ads.nativead.NativeAd

/** Callback de carga de un anuncio nativo que notifica el resultado a [callback]. */
class NativeLoadCallback(
    private val placement: String,
    private val runner: PaymentTaskRunner,
    private val callback: (Boolean, CacheEntry) -> Unit,
    private val adInfo: AdInfo,
) : NativeAd.OnNativeAdLoadedListener {

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        CacheLoader.logError(
            XorDecoder.decode("", "") + placement
        )
        runner.loadSources[placement] = runner.getSource()
        runner.loadEndpoints[placement] = runner.getEndpoint()

        nativeAd.onPaidEventListener = PaymentTask(runner, placement, nativeAd, adInfo)
        callback.invoke(true, CacheEntry(nativeAd, System.currentTimeMillis()))
    }
}
