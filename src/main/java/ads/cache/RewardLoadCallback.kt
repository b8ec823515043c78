package ads.cache

import app.ui.listeners.XorDecoder
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/** Callback de carga de anuncios de recompensa que notifica el resultado a [callback]. */
class RewardLoadCallback(
    private val placement: String,
    private val callback: (Boolean, CacheEntry) -> Unit,
    private val cacheStore: PaymentTaskRunner,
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
        cacheStore.values[placement] = cacheStore.getSource()
        cacheStore.fallbackValues[placement] = cacheStore.getEndpoint()

        ad.onPaidEventListener = PaymentTask(cacheStore, placement, ad, adInfo)
        callback.invoke(true, CacheEntry(ad, System.currentTimeMillis()))
    }
}
