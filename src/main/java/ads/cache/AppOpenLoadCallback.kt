/*
 * Handles the result of loading one app open ad for a placement and hands the outcome to callback.
 * On failure it passes false with an empty CacheEntry; on success it passes true with the ad and
 * its load time. Before that, a loaded ad gets the runner's current source and endpoint stored
 * under its placement, and a PaymentTask that reports its revenue.
 */
package ads.cache

import app.ui.listeners.XorDecoder
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

/** Callback de carga de un anuncio de apertura que notifica el resultado a [callback]. */
class AppOpenLoadCallback(
    private val placement: String,
    private val runner: PaymentTaskRunner,
    private val callback: (Boolean, CacheEntry) -> Unit,
    private val adInfo: AdInfo,
) : AppOpenAd.AppOpenAdLoadCallback() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        CacheLoader.logError(
            XorDecoder.decode("", "") + placement + "," + error.message
        )
        callback.invoke(false, CacheEntry())
    }

    override fun onAdLoaded(ad: AppOpenAd) {
        CacheLoader.logError(
            XorDecoder.decode("", "") + placement
        )
        runner.loadSources[placement] = runner.getSource()
        runner.loadEndpoints[placement] = runner.getEndpoint()

        ad.onPaidEventListener = PaymentTask(runner, placement, ad, adInfo)
        callback.invoke(true, CacheEntry(ad, System.currentTimeMillis()))
    }
}
