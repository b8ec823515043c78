/*
 * Handles the result of loading one interstitial for a placement, the same way as
 * AppOpenLoadCallback. Failure passes false and an empty CacheEntry to callback. Success stores
 * the runner's current source and endpoint under the placement, attaches a PaymentTask for revenue
 * reports, and passes the ad with its load time. Its constructor takes callback before runner,
 * unlike the app open and native callbacks.
 */
package ads.cache

import app.ui.listeners.XorDecoder
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/** Callback de carga de anuncios intersticiales que notifica el resultado a [callback]. */
class InterstitialLoadCallback(
    private val placement: String,
    private val callback: (Boolean, CacheEntry) -> Unit,
    private val runner: PaymentTaskRunner,
    private val adInfo: AdInfo,
) : InterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        CacheLoader.logError(
            XorDecoder.decode("", "") + placement + "," + error.message
        )
        callback.invoke(false, CacheEntry())
    }

    override fun onAdLoaded(ad: InterstitialAd) {
        CacheLoader.logError(
            XorDecoder.decode("", "") + placement
        )
        runner.loadSources[placement] = runner.getSource()
        runner.loadEndpoints[placement] = runner.getEndpoint()

        ad.onPaidEventListener = PaymentTask(runner, placement, ad, adInfo)
        callback.invoke(true, CacheEntry(ad, System.currentTimeMillis()))
    }
}
