package ads.cache

import app.ui.listeners.XorDecoder
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

/** Callback de carga de un anuncio que notifica el resultado a [callback]. */
class LoadSuccessCallback(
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
        runner.values[placement] = runner.getSource()
        runner.fallbackValues[placement] = runner.getEndpoint()

        ad.onPaidEventListener = PaymentTask(runner, placement, ad, adInfo)
        callback.invoke(true, CacheEntry(ad, System.currentTimeMillis()))
    }
}
